package com.mm.michat.collect.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the blind-date room screens.
 */
public class BaseLiveActivityK1 extends AppCompatActivity {
    /** Whether the user is in a blind-date room as a guest, or as the girl on the mic. */
    public static boolean isUser;
    public static boolean isGirl;
}
