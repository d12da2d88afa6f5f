package unnamed;

/**
 * When the home list was last refreshed.
 */
public class RefreshTimeManager {
    private static final RefreshTimeManager instance = new RefreshTimeManager();
    private long refreshTime;

    public static RefreshTimeManager getInstance() {
        return instance;
    }

    public void setRefreshTime(long time) {
        refreshTime = time;
    }
}
