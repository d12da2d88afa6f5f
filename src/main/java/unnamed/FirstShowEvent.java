package unnamed;

/**
 * A home tab ("first", "trends", "live") came on show.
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
