package unnamed;

/**
 * Runs a task once on the calling thread, hands its outcome to afterRun, and can interrupt the
 * thread while the task runs.
 */
public abstract class DelegateTask<T> implements Runnable {
    private volatile Thread runner;

    public abstract boolean isDone();

    public abstract T call() throws Exception;

    public abstract void afterRun(T result, Throwable error);

    public abstract String pendingToString();

    @Override
    public final void run() {
        if (isDone()) {
            return;
        }
        runner = Thread.currentThread();
        T result = null;
        Throwable error = null;
        try {
            result = call();
        } catch (Throwable t) {
            error = t;
        } finally {
            runner = null;
        }
        afterRun(result, error);
    }

    void interruptTask() {
        Thread thread = runner;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public String toString() {
        Thread thread = runner;
        return (thread == null ? "running=[NOT STARTED YET], " : "running=[RUNNING ON " + thread.getName() + "], ")
                + pendingToString();
    }
}
