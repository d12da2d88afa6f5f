package com.mm.michat.shortvideo.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The short-video player (invites show there as a floating window).
 */
public class ShortVideoPlayerActivity extends AppCompatActivity {
}
