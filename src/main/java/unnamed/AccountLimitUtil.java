package unnamed;

import android.content.Context;

/**
 * The account's limits: an action ("follow", "livequickmessage", ...) the backend limited for this
 * account is refused here with the tip.
 */
public class AccountLimitUtil {

    public static boolean isLimited(Context context, String action) {
        if (new PrefHelper(PrefHelper.defaultName).getBoolean("account_limit_" + action)) {
            showLimitTip(context);
            return true;
        }
        return false;
    }

    public static void showLimitTip(Context context) {
        ToastUtil.show("您的账号操作过于频繁，已被限制，请稍后再试");
    }
}
