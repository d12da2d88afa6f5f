package unnamed;

import android.content.Context;

public class NetworkUtil {

    /** Whether the device's location switch is on. */
    public static boolean isLocationEnabled(Context context) {
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }
}
