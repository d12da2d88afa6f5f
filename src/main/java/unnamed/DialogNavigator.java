package unnamed;

/**
 * Drops a tap that follows the last accepted one too closely.
 */
public class DialogNavigator {
    private static long lastClickTime = -1;

    public static boolean isFastClick() {
        return isFastClick(1000);
    }

    /** True when the last accepted tap was less than interval ms ago; else this tap is accepted. */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
