/*
 * Locates the device once through the shared LocationManager, shows the place in a text view, and
 * returns it when the send button is tapped. onCreate registers this screen as a listener before
 * starting the request tagged with TAG. onLocationResult builds the LocationInfoBean that the
 * button sends back, and onDestroy unregisters.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.mm.michat.R;
import com.mm.michat.chat.bean.LocationInfoBean;

import unnamed.LocationManager;

/**
 * The location picker the chat's function grid opens for a result: it locates the device and
 * answers RESULT_OK with the place, a LocationInfoBean, as the extra "location".
 */
public class MyLocationActivity extends AppCompatActivity implements LocationManager.LocationListener {
    private static final String TAG = "MyLocationActivity";
    private TextView placeText;
    private LocationInfoBean place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        placeText = findViewById(R.id.tv_place);
        findViewById(R.id.btn_send_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before a successful fix does nothing, and the screen stays open.
                if (place != null) {
                    setResult(RESULT_OK, new Intent().putExtra("location", place));
                    finish();
                }
            }
        });
        LocationManager.getInstance().addListener(this);
        // The tag comes back in onLocationResult and is how this screen recognises its own answer.
        LocationManager.getInstance().startLocation(false, true, TAG);
    }

    @Override
    public void onLocationResult(AMapLocation location, String tag) {
        // The listener hears results for every tag, so other requests and failed fixes (a non-zero
        // error code) are ignored.
        if (!TAG.equals(tag) || location.getErrorCode() != 0) {
            return;
        }
        place = new LocationInfoBean();
        place.lat = String.valueOf(location.getLatitude());
        // Coordinates are kept as decimal strings; for example 31.2 and 121.5 give the address
        // "31.2, 121.5" when the city is empty.
        place.lng = String.valueOf(location.getLongitude());
        // the address where the geocoder knows one, else the coordinates
        place.address = TextUtils.isEmpty(location.getCity()) ? place.lat + ", " + place.lng
                : location.getProvince() + " " + location.getCity();
        place.poi = place.address;
        placeText.setText(place.address);
    }

    @Override
    public void onSystemLocation(Location location, String tag) {
    }

    @Override
    public void onLocationError(int errorCode, String errorInfo, String locationDetail) {
        // A failure only changes the text; a place from an earlier fix, if there is one, can still
        // be sent.
        placeText.setText(R.string.location_failed);
    }

    @Override
    protected void onDestroy() {
        LocationManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
