package unnamed;

/**
 * Keeps a trail of what happened on a screen, for the error log.
 */
public class ErrorLogger {

    public static void record(String tag, String msg) {
        AppLog.info(tag, msg);
    }
}
