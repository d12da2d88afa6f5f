// Stand-in for the ShanYan SDK's login manager (renamed): no auth page is ever open here; finishing the page ends the attempt and frees the one-at-a-time auth slot.
package unnamed;

public class OneKeyLoginHelper {
    private static final OneKeyLoginHelper instance = new OneKeyLoginHelper();

    public static OneKeyLoginHelper getInstance() {
        return instance;
    }

    public void finishAuthPage() {
        LoginAuthState.openAuthPending = false;
        LoginAuthState.authAvailable.set(true);
    }
}
