/*
 * Reads the newest last-known fix among the enabled Android location providers and stores its
 * coordinates as strings in MiChatApplication's static fields. No fresh fix is requested.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mm.michat.app.MiChatApplication;

/**
 * The device's position for the nearby lists, kept in MiChatApplication.latitude/longitude.
 */
public class LocationHelper {
    private static final LocationHelper instance = new LocationHelper();

    public static LocationHelper getInstance() {
        return instance;
    }

    /**
     * Takes the newest known fix of the GPS or network provider; needs the location permission.
     */
    @SuppressLint("MissingPermission")
    public void startLocation(boolean once, boolean needAddress, String tag) {
        LocationManager manager = (LocationManager) MiChatApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers, and the fix with the largest time
            // wins, e.g. a network fix at time 2000 beats a GPS fix at time 1000.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without permission the scan stops, but a best fix found before the exception is
            // still stored.
            AppLog.e(tag + " location: " + e.getMessage());
        }
        // With no fix found, the earlier coordinates stay as they were.
        if (best != null) {
            MiChatApplication.latitude = String.valueOf(best.getLatitude());
            MiChatApplication.longitude = String.valueOf(best.getLongitude());
        }
    }
}
