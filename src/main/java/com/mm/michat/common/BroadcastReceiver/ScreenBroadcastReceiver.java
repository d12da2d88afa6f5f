package com.mm.michat.common.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the screen state.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {
    /** 1 while the screen is on, 0 while it is off. */
    public static int screenState = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenState = 0;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenState = 1;
        }
    }
}
