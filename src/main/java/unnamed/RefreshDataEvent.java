package unnamed;

/**
 * Asks the lists of a home tab to reload.
 */
public class RefreshDataEvent {
    private final String tab;

    public RefreshDataEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }
}
