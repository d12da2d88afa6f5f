/*
 * Reports the active network as one of three labels.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.mm.michat.app.MiChatApplication;

/**
 * The network state.
 */
public class NetworkUtil {
    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkTypeName() {
        ConnectivityManager manager = (ConnectivityManager) MiChatApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, not just cellular, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
