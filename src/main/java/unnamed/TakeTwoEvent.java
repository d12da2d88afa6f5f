package unnamed;

/**
 * The live take-two room was left by the host (the message JSON).
 */
public class TakeTwoEvent {
    public String data;

    public TakeTwoEvent(String data) {
        this.data = data;
    }
}
