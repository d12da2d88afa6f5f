/*
 * Routes the app's many logging aliases onto four android.util.Log levels. Debug, info and verbose
 * output pass through the static enabled flag, which starts true, while warnings and errors bypass
 * it. Methods without a tag log under "michat", and every message goes through String.valueOf, so
 * a null message is written as "null".
 */
package unnamed;

import android.util.Log;

/**
 * The app's log: debug output only while enabled, errors always.
 */
public class AppLog {
    private static final String TAG = "michat";
    /**
     * Shared by all callers in the process; setEnabled(false) silences d, i and v output
     * everywhere at once.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    /**
     * trace, print, log(String), d and debug(String) all end in log(TAG, msg), which writes a
     * debug-level line under "michat".
     */
    public static void trace(String msg) {
        log(TAG, msg);
    }

    public static void print(String msg) {
        log(TAG, msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void d(String msg) { log(TAG, msg); }

    public static void debug(String msg) { log(TAG, msg); }

    public static void info(String msg) { info(TAG, msg); }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Accepts any object, such as an exception, and logs its toString at error level.
     */
    public static void e(Object msg) {
        e(String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void write(String tag, String msg) {
        log(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }


    public static void error(String msg) {
        e(msg);
    }


    public static void info(Object msg) {
        info(TAG, String.valueOf(msg));
    }


    public static void write(String msg) {
        print(msg);
    }

    public static void logError(String msg) {
        e(msg);
    }
}
