/*
 * Reads the device's connection through ConnectivityManager and reports it as a code, a flag or a
 * name. getNetworkType is the one source: isConnected, isNetworkAvailable and getNetworkTypeName
 * all derive from it. A change to its codes therefore reaches all three. watch instead pushes
 * changes of the default network to EventBus subscribers as NetworkStateEvent. isLocationEnabled
 * reads the location switch on its own.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.mm.michat.app.MiChatApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * The device's connection: 0 none, 1 Wi-Fi, 2 mobile.
 */
public class NetworkUtil {
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) MiChatApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network are treated alike, so both give 0 rather
        // than an error.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than Wi-Fi, not only cellular, is reported as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isConnected() {
        return getNetworkType() > 0;
    }

    public static boolean isNetworkAvailable() { return isConnected(); }

    /** Posts NetworkStateEvent as the device's default network comes and goes. */
    public static void watch(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Posted from the connectivity callback, not from the caller of watch; subscribers
                // choose their own delivery thread.
                EventBus.getDefault().post(new NetworkStateEvent(true));
            }

            @Override
            public void onLost(Network network) {
                EventBus.getDefault().post(new NetworkStateEvent(false));
            }
        });
    }

    public static String getNetworkTypeName() {
        int type = getNetworkType();
        // For example, code 2 gives "MOBILE", and 0 gives "NONE".
        return type == 1 ? "WIFI" : type == 2 ? "MOBILE" : "NONE";
    }


    /** Whether the device's location switch is on. */
    public static boolean isLocationEnabled(Context context) {
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }
}
