package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Tracks the activities, so the IM dialogs find the top one.
 */
public class InitTaskW extends Task {
    @Override
    public void run(Context context) {
        ((Application) context).registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }
}
