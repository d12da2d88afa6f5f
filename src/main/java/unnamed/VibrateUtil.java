/*
 * Reaches the system vibrator through the application context and plays one fixed two-pulse
 * pattern.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.mm.michat.app.MiChatApplication;

/**
 * Vibrates for new messages.
 */
public class VibrateUtil {
    /**
     * Wait 0 ms, buzz 200 ms, pause 100 ms, buzz 200 ms.
     */
    private static final long[] PATTERN = {0, 200, 100, 200};

    private static Vibrator vibrator() {
        return (Vibrator) MiChatApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static boolean canVibrate() {
        return vibrator() != null && vibrator().hasVibrator();
    }

    public static void vibrate(boolean repeat) {
        // Repeat index 0 loops the whole pattern until it is cancelled; -1 plays it once.
        vibrator().vibrate(PATTERN, repeat ? 0 : -1);
    }
}
