package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the chat prompts. */
public class DateHelper {

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The time (milliseconds) as yyyy-MM-dd HH:mm:ss. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** A yyyy-MM-dd date in the pattern; the text itself when it is not such a date. */
    public static String formatDate(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }
}
