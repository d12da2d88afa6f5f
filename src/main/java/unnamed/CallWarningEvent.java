package unnamed;

/**
 * A warning about the content of the running call (the message JSON).
 */
public class CallWarningEvent {
    public String data;

    public CallWarningEvent(String data) {
        this.data = data;
    }
}
