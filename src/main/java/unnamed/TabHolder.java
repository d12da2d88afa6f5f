/*
 * Fills a recycled row with one cell per user in the item's userlistInfos, each an avatar above a
 * nickname, built in code. setTabVisibility shows or hides the whole row.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;

/**
 * The recommended row of a home list: the users of its userlistInfos, or hidden when there are
 * none to show.
 */
public class TabHolder extends BaseViewHolder<UserlistInfo> {
    private final LinearLayout usersLayout;
    private final String tab;

    public TabHolder(ViewGroup parent, String tab) {
        super(parent, R.layout.item_tab_recomm);
        this.tab = tab;
        usersLayout = findView(R.id.ll_users);
    }

    public void setTabVisibility(int visibility) {
        itemView.setVisibility(visibility);
    }

    @Override
    public void setData(UserlistInfo item) {
        super.setData(item);
        // Holders are reused, so the cells of the item bound before are dropped first; a null list
        // leaves the row empty.
        usersLayout.removeAllViews();
        if (item.userlistInfos == null) {
            return;
        }
        for (UserlistInfo user : item.userlistInfos) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView head = new ImageView(getContext());
            // head_default is shown when the avatar can't be loaded.
            ImageLoadHelper.loadImageWithError(getContext(), user.headpho, R.drawable.head_default, head);
            int size = DimenUtil.dp2px(getContext(), 48);
            cell.addView(head, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(getContext());
            name.setText(user.nickname);
            cell.addView(name);
            // Width 0 with weight 1 gives each user an equal share of the row's width.
            usersLayout.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
