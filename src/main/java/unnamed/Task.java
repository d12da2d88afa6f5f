package unnamed;

import android.content.Context;

/**
 * One step of a TaskChain.
 */
public abstract class Task {
    public abstract void run(Context context);
}
