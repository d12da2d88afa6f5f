package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.home.params.OtherUserInfoReqParam;

import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.ChooseSexActivity;

/**
 * Opens the app's screens.
 */
public class Navigator {

    public static void openSexSelect(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseSexActivity.class));
    }

    /**
     * Opens the home screen on the tab ("first", "trends", "live").
     */
    public static void openMain(Activity activity, String tab) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(HomeActivity.EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    /** The search screen. */
    public static void openSearch(Context context) {
        context.startActivity(new Intent().setClassName(context, "com.mm.michat.home.ui.activity.SearchActivity"));
    }

    /** The search screen of a guest, who is shown users of the other sex. */
    public static void openGuestSearch(Context context, String sex, String keyword) {
        Intent intent = new Intent().setClassName(context, "com.mm.michat.home.ui.activity.GuestSearchActivity");
        intent.putExtra("sex", sex);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    /** A user's page, opened from source ("search", ...). */
    public static void openUserInfo(String source, Context context, OtherUserInfoReqParam user) {
        Intent intent = new Intent().setClassName(context, "com.mm.michat.personal.ui.activity.OtherUserInfoActivity");
        intent.putExtra("source", source);
        intent.putExtra("userid", user.userid);
        intent.putExtra("usernum", user.usernum);
        context.startActivity(intent);
    }
}
