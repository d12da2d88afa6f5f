package unnamed;

/**
 * The home tab now selected.
 */
public class FirstTabEvent {
    private final String tab;

    public FirstTabEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }
}
