/*
 * An event that carries one flag, active, set when it is made.
 */
package unnamed;

public class CallStateEvent {
    public boolean active;

    public CallStateEvent(boolean active) {
        this.active = active;
    }
}
