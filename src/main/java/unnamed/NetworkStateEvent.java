/*
 * Carries whether the default network came up (true) or was lost (false).
 */
package unnamed;

public class NetworkStateEvent {
    private final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
