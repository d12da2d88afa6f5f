package unnamed;

/**
 * A live link ended (the message JSON).
 */
public class LinkOverEvent {
    public String data;

    public LinkOverEvent(String data) {
        this.data = data;
    }
}
