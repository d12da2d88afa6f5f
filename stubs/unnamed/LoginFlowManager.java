// Stand-in for the ShanYan SDK's flow manager (renamed): pre-auth needs the carrier gateway, which is not here, so it fails as a timeout; results are logged, and a finishing one ends the attempt.
package unnamed;

import android.os.SystemClock;

public class LoginFlowManager {
    private static final LoginFlowManager instance = new LoginFlowManager();

    public static LoginFlowManager getInstance() {
        return instance;
    }

    public void startPreAuth(int stage, String operator, long startUptime, long startCurrent) {
        timeout(operator, stage, true, startUptime, startCurrent);
    }

    /** No carrier gateway answers: the app's callback hears a timeout, and a finishing result ends the attempt. */
    void timeout(String operator, int stage, boolean finish, long startUptime, long startCurrent) {
        String msg = TextHelper.buildResultMessage(1003, "请求超时", "no carrier gateway");
        ShanYanLoginTask.getInstance().reportFailure(1003, operator, msg, stage, "1003", "请求超时", SystemClock.uptimeMillis(), startUptime, startCurrent);
        reportResult(1003, operator, stage, "1", "0", msg, String.valueOf(System.currentTimeMillis()), startUptime, startCurrent, "1003", "请求超时", finish, true);
    }

    public void beginAuth() {
        LoginAuthState.openAuthPending = true;
    }

    public void reportResult(int code, String operator, int stage, String type, String status, String msg, String time,
                             long startUptime, long startCurrent, String innerCode, String innerMsg, boolean finish, boolean report) {
        SdkLogger.e("LoginFlowManager", code, operator, msg);
        if (finish) {
            OneKeyLoginHelper.getInstance().finishAuthPage();
        }
    }
}
