package unnamed;

import android.location.Location;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device through AMap and hands each result, with the tag of the screen that asked,
 * to every listener; a fix with an address is kept in MiChatApplication.province/city.
 */
public class LocationManager {
    private static final LocationManager instance = new LocationManager();
    private final List<LocationListener> listeners = new ArrayList<>();
    private boolean running;

    public interface LocationListener {
        void onLocationResult(AMapLocation aMapLocation, String tag);

        void onSystemLocation(Location location, String tag);

        void onLocationError(int errorCode, String errorInfo, String locationDetail);
    }

    public static LocationManager getInstance() {
        return instance;
    }

    public void addListener(LocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * @param systemLocation also hand the fix to onSystemLocation
     * @param force          ask again even while a request is running (else it is joined)
     * @param tag            the asking screen's name, passed back with the result
     */
    public void startLocation(final boolean systemLocation, boolean force, final String tag) {
        if (running && !force) {
            return;
        }
        running = true;
        final AMapLocationClient client = new AMapLocationClient(MiChatApplication.getInstance());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                running = false;
                client.stopLocation();
                client.onDestroy();
                if (location.getErrorCode() == 0 && !TextUtils.isEmpty(location.getCity())) {
                    MiChatApplication.province = location.getProvince();
                    MiChatApplication.city = location.getCity();
                }
                for (LocationListener listener : new ArrayList<>(listeners)) {
                    listener.onLocationResult(location, tag);
                    if (location.getErrorCode() != 0) {
                        listener.onLocationError(location.getErrorCode(), "location failed", location.getLocationDetail());
                    } else if (systemLocation) {
                        listener.onSystemLocation(location, tag);
                    }
                }
            }
        });
        client.startLocation();
    }
}
