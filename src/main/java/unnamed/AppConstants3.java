package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppConstants3 {

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The day of the time, as yyyy-MM-dd. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
