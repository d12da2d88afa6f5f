package com.mm.michat.trtc.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the call screens.
 */
public class TRTCBaseActivity extends AppCompatActivity {
    /** The user of the running call. */
    public static String peerUserId;
}
