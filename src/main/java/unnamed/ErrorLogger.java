package unnamed;

import android.util.Log;

/**
 * The log of errors and of the IM traffic; it is always on, unlike AppLog.
 */
public class ErrorLogger {
    public static void log(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(tag, msg);
    }

    public static void write(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
