// Stand-in for the Alipay SDK's auth page event interface (renamed).
package unnamed;

public interface AuthEventDispatcher {
    void dispatchAuthEvent(com.alipay.sdk.authjs.a_2 authEvent);
}
