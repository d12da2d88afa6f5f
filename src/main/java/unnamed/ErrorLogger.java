/*
 * Routes messages two ways: log, warn and write go to AppLog.e as one "tag: msg" line, while
 * logError, error and e go to Android's Log.e, i goes to Log.i and record goes to AppLog.info.
 */
package unnamed;

import android.util.Log;

public class ErrorLogger {
    public static void log(String tag, String msg) {
        AppLog.e(tag + ": " + msg);
    }


    public static void logError(String tag, String msg) {
        // A null msg is logged as the text "null".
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


    public static void record(String tag, String msg) {
        AppLog.info(tag, msg);
    }
}
