package com.mm.michat.zego.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The live screen (no IM popups there).
 */
public class ZegoLiveActivity extends AppCompatActivity {
}
