// Stand-in for the ShanYan SDK's flow manager (renamed): pre-auth needs the carrier gateway, which is not here; results are logged, and a finishing one ends the attempt.
package unnamed;

public class LoginFlowManager {
    private static final LoginFlowManager instance = new LoginFlowManager();

    public static LoginFlowManager getInstance() {
        return instance;
    }

    public void startPreAuth(int stage, String operator, long startUptime, long startCurrent) {
        SdkLogger.d("LoginFlowManager", "pre-auth unavailable", stage, operator);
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
