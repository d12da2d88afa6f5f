package unnamed;

import android.os.Build;

/**
 * The device, for reports.
 */
public class DeviceInfo {
    public static String getPhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
