package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops a second click on the same view (or key) within the interval.
 */
public class ClickUtil {
    private static final long INTERVAL = 500;
    private static final Map<Integer, Long> lastClicks = new HashMap<>();

    public static boolean isFastClick(int viewId) {
        return isFastClick(viewId, INTERVAL);
    }

    /** True when the same view was tapped less than interval ms ago. */
    public static synchronized boolean isFastClick(int viewId, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(viewId);
        lastClicks.put(viewId, now);
        return last != null && now - last < interval;
    }
}
