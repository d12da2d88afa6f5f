package unnamed;

/**
 * A home tab ("first", "trends", "live") came into view.
 */
public class FirstShowEvent {
    private final String type;

    public FirstShowEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
