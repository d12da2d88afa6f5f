package unnamed;

import android.os.Build;

public class DeviceInfo {

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
