package com.mm.michat.chat.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The location picker the chat's function grid opens for a result; its content belongs to the
 * location screen, outside the chat issue.
 */
public class MyLocationActivity extends AppCompatActivity {
}
