/*
 * Runs each submitted Runnable on a shared thread pool so the calling thread does not wait for it;
 * the one instance is created when the class loads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class BackgroundExecutor {
    private static final BackgroundExecutor instance = new BackgroundExecutor();
    /**
     * A cached pool starts threads as they are needed and reuses idle ones, so many tasks
     * submitted together each get a thread at once rather than waiting in a queue.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
