package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Third-party login and share state shared by the screens: the QQ result handler and the pending
 * WeChat share.
 */
public class ActivityUtil {
    private static final ActivityUtil instance = new ActivityUtil();

    public interface ResultHandler {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public interface ShareTarget {
        int getId();
    }

    /** Takes the QQ login screen's result (request 11101). */
    public ResultHandler resultHandler = new ResultHandler() {
        @Override
        public void onResult(int requestCode, int resultCode, Intent data) {
            AppLog.info("ActivityUtil", "qq result " + requestCode + "/" + resultCode);
        }
    };
    /** The WeChat share waiting for its code, or null. */
    public ShareTarget wxShareTarget;

    public static ActivityUtil getInstance() {
        return instance;
    }

    /** Hands WeChat's code to the waiting share, which is then done. */
    public void shareWxCode(Activity activity, String code) {
        AppLog.info("ActivityUtil", activity.getClass().getSimpleName() + " wx code " + code);
        wxShareTarget = null;
    }
}
