package unnamed;

import android.os.SystemClock;

/**
 * Logs the time since start() at each mark of the start-up path.
 */
public class PerfLogger {
    private static final PerfLogger instance = new PerfLogger();
    private long startTime = SystemClock.elapsedRealtime();

    public static PerfLogger getInstance() {
        return instance;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void log(String step) {
        AppLog.debug("PerfLogger", step + " +" + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }

    public void mark(String step) {
        log(step);
    }
}
