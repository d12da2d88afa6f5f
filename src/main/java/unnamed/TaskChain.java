package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its queued tasks in order, each once. getInstance() is the chain shared by the screens.
 */
public class TaskChain {
    private static Context appContext;
    private static TaskChain shared;
    private final List<Task> tasks = new ArrayList<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static TaskChain create() {
        return new TaskChain();
    }

    public static synchronized TaskChain getInstance() {
        if (shared == null) {
            shared = new TaskChain();
        }
        return shared;
    }

    public TaskChain add(Task task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        return this;
    }

    /**
     * Runs and removes the queued tasks; a task that throws ends the run.
     */
    public void run() {
        while (true) {
            Task task;
            synchronized (tasks) {
                if (tasks.isEmpty()) {
                    return;
                }
                task = tasks.remove(0);
            }
            task.run(appContext);
        }
    }
}
