/*
 * An event that carries one int type set when it is made.
 */
package unnamed;

public class CallBusyEvent {
    public int type;

    public CallBusyEvent(int type) {
        this.type = type;
    }
}
