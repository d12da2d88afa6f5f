/*
 * An event that carries one string of data set when it is made.
 */
package unnamed;

public class CallRequestEvent {
    public String data;

    public CallRequestEvent(String data) {
        this.data = data;
    }
}
