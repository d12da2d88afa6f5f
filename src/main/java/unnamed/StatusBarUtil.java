package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar icons: dark on a light status bar ("light mode") or light on a dark one.
 */
public class StatusBarUtil {

    public static void setLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
