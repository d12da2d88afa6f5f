package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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

    /**
     * Opens a user's profile through the app's in:// route.
     */
    public static void openUserInfo(Context context, String userId) {
        UrlRouter.route("in://userinfo?userid=" + userId, context);
    }
}
