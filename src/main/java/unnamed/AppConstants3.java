package unnamed;

import com.mm.michat.utils.ConstUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppConstants3 {
    /** This long after the count started, the day's prompt count starts again. */
    public static final long DIALOG_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The time in the pattern. */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** a - b in the unit (a and b in milliseconds). */
    public static long diff(long a, long b, ConstUtil.TimeUnit unit) {
        return (a - b) / 1000;
    }

    /** The day of the time, as yyyy-MM-dd. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** A day: daily counters start again after it. */
    public static final long RESET_INTERVAL = 24 * 60 * 60 * 1000L;
}
