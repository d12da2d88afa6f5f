package unnamed;

/**
 * A live link was applied for (the message JSON).
 */
public class LinkApplyEvent {
    public String data;

    public LinkApplyEvent(String data) {
        this.data = data;
    }
}
