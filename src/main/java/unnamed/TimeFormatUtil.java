package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {
    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A row's time (seconds): the time of day when today, else the date and time. */
    public static String formatTime(long time) {
        Date date = new Date(time * 1000L);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        boolean today = day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** True when a message sent at the time (seconds) is still unanswered a minute later. */
    public static boolean isExpired(long time) {
        return System.currentTimeMillis() / 1000L - time > 60;
    }

    /** Seconds (or milliseconds, past year 2286 in seconds) as date and time. */
    public static String formatTimestamp(long time) {
        long millis = time < 10000000000L ? time * 1000L : time;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
