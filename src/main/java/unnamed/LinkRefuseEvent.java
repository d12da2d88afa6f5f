package unnamed;

/**
 * A live link was refused (the message JSON).
 */
public class LinkRefuseEvent {
    public String data;

    public LinkRefuseEvent(String data) {
        this.data = data;
    }
}
