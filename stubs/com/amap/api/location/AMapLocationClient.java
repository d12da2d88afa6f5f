// Stand-in for AMap's location client (AMap location SDK): reports the device's last known fix, with its address from Android's Geocoder.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Unlike AMap's client, which locates through its own service and keeps reporting until stopped,
 * this stub reports one result per start, built from the newest last known fix of the enabled
 * Android providers, with province and city from Geocoder.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** One location, delivered on the main thread. */
    public void startLocation() {
        final AMapLocation result = locate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }

    /**
     * Empty body, since each start reports once.
     */
    public void stopLocation() {
    }

    /** Releases the client: a result still on its way is not delivered. */
    public void onDestroy() {
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation result = new AMapLocation("lbs");
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || !manager.isLocationEnabled()) {
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            result.setLocationDetail("缺少定位权限或定位服务未开启");
            return result;
        }
        Location fix = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                fix = last;
            }
        }
        if (fix == null) {
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES);
            result.setLocationDetail("暂无定位结果");
            return result;
        }
        result.set(fix);
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                result.setProvince(addresses.get(0).getAdminArea());
                result.setCity(addresses.get(0).getLocality());
            }
        } catch (Exception e) {
            result.setLocationDetail(String.valueOf(e.getMessage()));
        }
        return result;
    }
}
