package com.mm.michat.chat.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The location picker the chat's function grid opens for a result; its content belongs to the
 * location screen, outside the chat issue. It answers RESULT_OK with the chosen place, a
 * LocationInfoBean, as the extra "location".
 */
public class MyLocationActivity extends AppCompatActivity {
}
