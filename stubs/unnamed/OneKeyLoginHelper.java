// Stand-in for the ShanYan SDK's login manager (renamed): no auth page is ever open here.
package unnamed;

public class OneKeyLoginHelper {
    private static final OneKeyLoginHelper instance = new OneKeyLoginHelper();

    public static OneKeyLoginHelper getInstance() {
        return instance;
    }

    public void finishAuthPage() {
        LoginAuthState.openAuthPending = false;
    }
}
