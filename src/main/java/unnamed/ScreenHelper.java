/*
 * Sets or clears the brightness override of the activity's own window.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The window's own brightness, or the system's after reset.
 */
public class ScreenHelper {
    public static void setBrightness(Activity activity, float brightness) {
        // A null activity is ignored.
        if (activity == null) return;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // screenBrightness takes values from 0 to 1, and a negative value means no override.
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    public static void resetBrightness(Activity activity) {
        // BRIGHTNESS_OVERRIDE_NONE drops the override, so the system brightness applies again.
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }
}
