package unnamed;

/**
 * The live take-two room closed (the message JSON).
 */
public class TakeTwoExitEvent {
    public String data;

    public TakeTwoExitEvent(String data) {
        this.data = data;
    }
}
