package unnamed;

/**
 * The banned user chose to appeal, at url when one is given.
 */
public class EmbargoEvent {
    public boolean embargo;
    public String url;

    public EmbargoEvent(boolean embargo) {
        this(embargo, null);
    }

    public EmbargoEvent(boolean embargo, String url) {
        this.embargo = embargo;
        this.url = url;
    }
}
