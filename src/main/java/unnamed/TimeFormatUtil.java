package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

    /** A time in seconds as yyyy-MM-dd HH:mm:ss. */
    public static String formatTimestamp(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String getCurrentTimeString() {
        return formatTimestamp(System.currentTimeMillis() / 1000);
    }
}
