package unnamed;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtil {

    /** Lays the screen out under the status bar; fullscreen hides the bar too. */
    public static void configure(Activity activity, boolean fullscreen) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
