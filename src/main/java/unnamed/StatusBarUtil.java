/*
 * Turns the light status bar flag on or off on the window's decor view and keeps every other
 * system UI flag as it was.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.os.Build;

public class StatusBarUtil {

    /** Dark icons on the status bar when dark, light ones otherwise. */
    public static void setStatusBarStyle(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR sets the bit, which gives dark icons; AND with its complement clears it.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    public static void setLightMode(Activity activity, boolean light) {
        // The light status bar flag exists only from API 23.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
