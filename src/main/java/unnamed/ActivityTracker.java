/*
 * Follows activity lifecycles to keep a list of activities that were created and not yet
 * destroyed, and points the application's activity reference at the last resumed one. It only gets
 * these events once it is registered as the application's lifecycle callbacks. All references are
 * weak, so the tracking never keeps a finished screen in memory, and cleared entries are pruned on
 * each destroy.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.mm.michat.app.MiChatApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities; the resumed one is the application's activity reference.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        WeakReference<Activity> ref = MiChatApplication.getInstance().getActivityRef();
        return ref == null ? null : ref.get();
    }

    /** The screen on top, else the application. */
    public Context getCurrentContext() {
        Activity top = getTopActivity();
        // Falls back to the application, so callers get a context even when no screen is resumed
        // or its reference was collected.
        return top != null ? top : MiChatApplication.getInstance();
    }

    public boolean hasActivity(String className) {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            // Matches the full class name from getName, not the simple name.
            if (activity != null && activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MiChatApplication.getInstance().setActivityRef(new WeakReference<>(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Walks backward so that removing an index does not shift the entries still to be checked;
        // it also drops references the collector has already cleared.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity item = activities.get(i).get();
            if (item == null || item == activity) {
                activities.remove(i);
            }
        }
        // Clears the reference only while it still points at this activity; if another screen has
        // resumed since, its reference stays.
        if (getTopActivity() == activity) {
            MiChatApplication.getInstance().setActivityRef(null);
        }
    }
}
