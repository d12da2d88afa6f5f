/*
 * Adapts an AuthActivity to AuthEventDispatcher: each dispatched event is passed to the static
 * AuthActivity.b together with the held activity.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthActivityBridge implements AuthEventDispatcher {
    public final AuthActivity activity;

    public AuthActivityBridge(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public final void dispatchAuthEvent(com.alipay.sdk.authjs.a_2 authEvent) {
        AuthActivity.b(this.activity, authEvent);
    }
}
