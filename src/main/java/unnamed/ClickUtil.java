package unnamed;

import android.os.SystemClock;

/**
 * Drops a repeat of an action within the given milliseconds.
 */
public class ClickUtil {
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
