package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class ClickUtil {
    private static final Map<Integer, Long> lastClicks = new HashMap<>();

    /** True when the same view was tapped less than interval ms ago. */
    public static boolean isFastClick(int viewId, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(viewId);
        lastClicks.put(viewId, now);
        return last != null && now - last < interval;
    }

    private static long last;

    public static synchronized boolean isFastClick(int millis) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = last != 0 && now - last < millis;
        if (!fast) {
            last = now;
        }
        return fast;
    }
}
