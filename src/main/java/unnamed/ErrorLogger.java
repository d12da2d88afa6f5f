package unnamed;

public class ErrorLogger {
    public static void log(String tag, String msg) {
        AppLog.e(tag + ": " + msg);
    }
}
