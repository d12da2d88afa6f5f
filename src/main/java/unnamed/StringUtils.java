/*
 * Null-tolerant string helpers: checks for emptiness and equality, number parsing with a fallback
 * value, and duration formatting.
 */
package unnamed;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The number in text, 0 when it is none. */
    public static int toInt(String text) {
        try {
            // trim lets " 42 " parse as 42; null text, "4.2" or a value beyond the int range
            // throws and ends in 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }


    public static int toInt(String text, int defValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            // Same parsing as toInt(String), with the caller's fallback in place of 0.
            return defValue;
        }
    }

    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Milliseconds as H:mm:ss. */
    public static String formatHourDuration(int millis) {
        int seconds = millis / 1000;
        // 3725000 ms is 3725 s, which gives 1:02:05; hours are not wrapped.
        return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Milliseconds as mm:ss. */
    public static String formatMinuteDuration(int millis) {
        int seconds = millis / 1000;
        // Minutes are not capped at 60: 3725000 ms gives 62:05.
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }


    public static boolean isEqual(String a, String b) {
        // Two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }
}
