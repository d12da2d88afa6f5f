package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppConstants3 {
    /** A day: daily counters start again after it. */
    public static final long RESET_INTERVAL = 24 * 60 * 60 * 1000L;

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The day of the time, as yyyy-MM-dd. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
