/*
 * Wraps the current default uncaught-exception handler, so a crash is logged first and then passed
 * on.
 */
package unnamed;

import android.content.Context;

/**
 * Logs an uncaught exception before the default handler ends the process.
 */
public class InitTaskK extends Task {
    @Override
    public void run(Context context) {
        // Captured before it is replaced; with no earlier handler, the crash is only logged here.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                AppLog.e("crash in " + thread.getName() + ": " + e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
