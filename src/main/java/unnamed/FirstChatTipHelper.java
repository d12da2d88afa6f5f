package unnamed;

import android.content.Context;

import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

/**
 * Shared behaviour of the home pages: menu entries, ad visibility, search-label comparison.
 */
public class FirstChatTipHelper {
    private static final FirstChatTipHelper instance = new FirstChatTipHelper();

    public static FirstChatTipHelper getInstance() {
        return instance;
    }

    /** A menu entry opens its page: the in-app link named by its key. */
    public void handleMenuClick(SysParamBean.MenuBean.SecondMenu item, Context context) {
        UrlRouter.open("in://" + item.key, context);
    }

    public void setAdLayoutsVisible(List<NewAdLayout> adLayouts, boolean visible) {
        for (NewAdLayout adLayout : adLayouts) {
            if (adLayout != null) {
                adLayout.setAdShowing(visible);
            }
        }
    }

    /** Whether both lists hold the same filters (key and value) in the same order. */
    public static boolean isSameLabels(List<SearchLabelBean> a, List<SearchLabelBean> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!StringUtils.isEmpty(a.get(i).getKey()) && !a.get(i).getKey().equals(b.get(i).getKey())
                    || a.get(i).getValue() != null && !a.get(i).getValue().equals(b.get(i).getValue())) {
                return false;
            }
        }
        return true;
    }
}
