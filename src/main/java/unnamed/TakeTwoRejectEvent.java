package unnamed;

/**
 * A live take-two link was refused (the message JSON).
 */
public class TakeTwoRejectEvent {
    public String data;

    public TakeTwoRejectEvent(String data) {
        this.data = data;
    }
}
