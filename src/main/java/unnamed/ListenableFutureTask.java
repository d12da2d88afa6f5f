/*
 * Wraps either a Callable or an AsyncCallable in a future that can also be run like a task. run
 * hands off to the held delegate, which computes the value, and the delegate's afterRun settles
 * this future. A plain Callable's value is stored with set, an AsyncCallable's future is followed
 * through setFuture, and an error becomes setException. The volatile delegate is the shared state:
 * run and afterDone both clear it, so the callable is released once the task has run or the future
 * has completed.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;

@GwtCompatible
public class ListenableFutureTask<V> extends AbstractFuture<V> implements RunnableFuture<V> {
    private volatile DelegateTask<?> delegate;

    /**
     * Creates a {@code ListenableFutureTask} that will upon running, execute the given {@code
     * AsyncCallable}.
     */
    public static <V> ListenableFutureTask<V> createAsync(AsyncCallable<V> callable) {
        return new ListenableFutureTask<>(callable);
    }

    /**
     * Creates an {@code ListenableFutureTask} that will upon running, execute the given {@code
     * Callable}.
     */
    public static <V> ListenableFutureTask<V> create(Callable<V> callable) {
        return new ListenableFutureTask<>(callable);
    }

    /**
     * Creates a {@code ListenableFutureTask} that will upon running, execute the given {@code
     * Runnable}, and arrange that {@code get} will return the given result on successful completion.
     *
     * @param runnable the runnable task
     * @param result   the result to return on successful completion. If you don't need a particular
     *                 result, consider using constructions of the form:
     *                 {@code ListenableFutureTask.createFromRunnable(runnable, null)}
     */
    public static <V> ListenableFutureTask<V> createFromRunnable(
            Runnable runnable, @NullableDecl V result) {
        // Executors.callable turns the runnable into a Callable that runs it and then returns
        // result, so get yields result, or null, on success.
        return new ListenableFutureTask<>(Executors.callable(runnable, result));
    }

    public ListenableFutureTask(Callable<V> callable) {
        this.delegate = new CallableTask(callable);
    }

    public ListenableFutureTask(AsyncCallable<V> callable) {
        this.delegate = new AsyncCallableTask(callable);
    }

    @Override
    public void run() {
        // Reads the volatile field once into a local, so a concurrent afterDone that nulls it
        // cannot cause a NullPointerException between the check and the call.
        DelegateTask<?> localDelegate = delegate;
        if (localDelegate != null) {
            localDelegate.run();
        }
        // Clearing after the run means a later call to run finds null and does nothing, and the
        // callable can be garbage collected.
        this.delegate = null;
    }

    @Override
    public void afterDone() {
        super.afterDone();

        // wasInterrupted is true only when the future was cancelled with mayInterruptIfRunning
        // set, so only then is the running delegate told to interrupt its thread.
        if (wasInterrupted()) {
            DelegateTask<?> localDelegate = delegate;
            if (localDelegate != null) {
                localDelegate.interruptTask();
            }
        }

        // Clears the task on every completion path, so a cancelled future that never ran also
        // drops its callable.
        this.delegate = null;
    }

    @Override
    public String pendingToString() {
        DelegateTask<?> localDelegate = delegate;
        if (localDelegate != null) {
            // While the task is pending, debug output shows it as "task=[...]" followed by the
            // delegate's own description. Once it completes and the delegate is null, the parent's
            // text is used instead.
            return "task=[" + localDelegate + "]";
        }
        return super.pendingToString();
    }

    public final class AsyncCallableTask extends DelegateTask<ListenableFuture<V>> {
        private final AsyncCallable<V> callable;

        public AsyncCallableTask(AsyncCallable<V> callable) {
            this.callable = Preconditions.checkNotNull(callable);
        }

        @Override
        public final boolean isDone() {
            // Reports the outer future's state, so a cancel or completion of the outer future is
            // visible to the delegate.
            return ListenableFutureTask.this.isDone();
        }

        @Override
        public ListenableFuture<V> call() throws Exception {
            // A null return is rejected with a NullPointerException whose message names the
            // callable through %s, and that error then reaches afterRun as the failure.
            return Preconditions.checkNotNull(
                    callable.call(),
                    "AsyncCallable.call returned null instead of a Future. "
                            + "Did you mean to return immediateFuture(null)? %s",
                    callable);
        }

        @Override
        public void afterRun(ListenableFuture<V> result, Throwable error) {
            if (error == null) {
                // setFuture makes this future finish with whatever the returned future finishes
                // with, including its failure or cancellation.
                ListenableFutureTask.this.setFuture(result);
            } else {
                ListenableFutureTask.this.setException(error);
            }
        }

        @Override
        public String pendingToString() {
            return callable.toString();
        }
    }

    public final class CallableTask extends DelegateTask<V> {
        private final Callable<V> callable;

        public CallableTask(Callable<V> callable) {
            this.callable = Preconditions.checkNotNull(callable);
        }

        @Override
        public final boolean isDone() {
            return ListenableFutureTask.this.isDone();
        }

        @Override
        public V call() throws Exception {
            return callable.call();
        }

        @Override
        public void afterRun(V result, Throwable error) {
            if (error == null) {
                // A null result is legitimate here and is stored as the value; only a non-null
                // error selects setException.
                ListenableFutureTask.this.set(result);
            } else {
                ListenableFutureTask.this.setException(error);
            }
        }

        @Override
        public String pendingToString() {
            return callable.toString();
        }
    }
}
