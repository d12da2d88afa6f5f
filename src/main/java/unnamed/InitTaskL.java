package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Turns the debug log on for debuggable builds.
 */
public class InitTaskL extends Task {
    @Override
    public void run(Context context) {
        AppLog.setEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
