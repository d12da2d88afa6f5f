package com.mm.michat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mm.michat.app.MiChatApplication;

public class NetworkUtil {

    /** "WIFI", "MOBILE" and the like, or "NONE" offline. */
    public static String getNetworkTypeName() {
        ConnectivityManager manager = (ConnectivityManager) MiChatApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
