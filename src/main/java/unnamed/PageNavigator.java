package unnamed;

import android.content.Context;

/**
 * Opens the login screens other than the one-key page, through the app's link router.
 */
public class PageNavigator {

    /** mode "1": phone login, "2": account and password login. */
    public static void openLogin(Context context, String sex, String mode) {
        UrlRouter.route("in://login?sex=" + sex + "&mode=" + mode, context);
    }

    public static void openOtherPhoneVerify(Context context) {
        UrlRouter.route("in://login?mode=1&verify=1", context);
    }

    public static void openOtherPhoneRecovery(Context context) {
        UrlRouter.route("in://findaccount?mode=phone", context);
    }
}
