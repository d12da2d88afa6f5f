// Stand-in for the ShanYan SDK's logger (renamed): logs while ShanYanLoginTask.loggingEnabled.
package unnamed;

import android.util.Log;

import java.util.Arrays;

public class SdkLogger {

    public static void d(String tag, Object... msg) {
        if (ShanYanLoginTask.loggingEnabled) Log.d(tag, Arrays.toString(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, Arrays.toString(msg));
    }
}
