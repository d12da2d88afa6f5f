package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import org.json.JSONObject;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.personal.model.SysParamBean;
import java.util.List;

/**
 * Shows the hint texts that guide a user through a first chat or call.
 */
public class FirstChatTipHelper {
    private static final FirstChatTipHelper instance = new FirstChatTipHelper();

    public static FirstChatTipHelper getInstance() {
        return instance;
    }

    /** Shows the tip in the text view; false when there is no view or no tip. */
    public boolean showTip(TextView textView, String tip) {
        if (textView == null || TextUtils.isEmpty(tip)) {
            return false;
        }
        textView.setText(tip);
        textView.setVisibility(View.VISIBLE);
        return true;
    }


    public int getTipType(String remark) {
        try {
            return new JSONObject(remark).optInt("MsgOper", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The activity a context belongs to, null for the application. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


    /** The default head for the gender: "1" male, any other female. */
    public int getGenderPlaceholder(String gender) {
        return TextUtils.equals("1", gender) ? R.drawable.head_default_man : R.drawable.head_default_lady;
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
            if ((StringUtils.isEmpty(a.get(i).getKey()) ? !StringUtils.isEmpty(b.get(i).getKey()) : !a.get(i).getKey().equals(b.get(i).getKey()))
                    || (a.get(i).getValue() == null ? b.get(i).getValue() != null : !a.get(i).getValue().equals(b.get(i).getValue()))) {
                return false;
            }
        }
        return true;
    }
}
