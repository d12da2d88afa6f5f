package com.mm.michat.personal.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The publish-a-trend screen; the code names only its class.
 */
public class AddTrendsActivity extends AppCompatActivity {
}
