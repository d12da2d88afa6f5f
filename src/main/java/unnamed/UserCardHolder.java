/*
 * Binds one UserlistInfo into a row whose layout is chosen by the caller, looking its child views
 * up once in the constructor and filling them in setData. The memo view may be absent from a
 * layout, so it is only filled when found.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;

/**
 * A user of the home lists in one of the card layouts: avatar, nickname, age, area and motto.
 */
public class UserCardHolder extends BaseViewHolder<UserlistInfo> {
    private final ImageView head;
    private final TextView nickname;
    private final TextView info;
    private final TextView memo;

    public UserCardHolder(ViewGroup parent, int layout) {
        super(parent, layout);
        head = findView(R.id.iv_head);
        nickname = findView(R.id.tv_nickname);
        info = findView(R.id.tv_info);
        memo = findView(R.id.tv_memo);
    }

    @Override
    public void setData(UserlistInfo item) {
        super.setData(item);
        ImageLoadHelper.loadImageWithError(getContext(), item.headpho, R.drawable.head_default, head);
        nickname.setText(item.nickname);
        // Age and area share one line: age "25" with area "X" gives "25岁 X"; an empty age drops
        // its part and a null area drops the other.
        info.setText((StringUtils.isEmpty(item.age) ? "" : item.age + "岁 ") + (item.area == null ? "" : item.area));
        if (memo != null) {
            memo.setText(item.memotext);
        }
    }
}
