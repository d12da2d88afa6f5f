package unnamed;

/**
 * Drops a second click on the same view within half a second.
 */
public class ClickUtil {
    private static final long INTERVAL = 500;
    private static int lastId;
    private static long lastTime;

    public static synchronized boolean isFastClick(int id) {
        long now = System.currentTimeMillis();
        boolean fast = id == lastId && now - lastTime < INTERVAL;
        lastId = id;
        lastTime = now;
        return fast;
    }
}
