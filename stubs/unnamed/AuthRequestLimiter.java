// Stand-in for the ShanYan SDK's request limiter (renamed): at most one auth page request a second.
package unnamed;

import android.content.Context;
import android.os.SystemClock;

public class AuthRequestLimiter {
    public static final long MIN_INTERVAL_MS = 1000;

    public static boolean isAllowed(Context context) {
        return LoginAuthState.openAuthUptime == 0
                || SystemClock.uptimeMillis() - LoginAuthState.openAuthUptime >= MIN_INTERVAL_MS;
    }
}
