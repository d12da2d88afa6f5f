package com.mm.michat.home.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The blind-date quick-hello screen (named here so IM dialogs are not raised over it).
 */
public class RandSendUserActivity3 extends AppCompatActivity {
}
