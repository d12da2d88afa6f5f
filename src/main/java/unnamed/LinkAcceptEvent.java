package unnamed;

/**
 * A live link was accepted (the message JSON).
 */
public class LinkAcceptEvent {
    public String data;

    public LinkAcceptEvent(String data) {
        this.data = data;
    }
}
