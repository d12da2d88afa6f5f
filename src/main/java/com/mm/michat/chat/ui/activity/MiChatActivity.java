package com.mm.michat.chat.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chat screen with one user (extras "personal_info", "Conversation_index"); its content comes with the chat screen issue.
 */
public class MiChatActivity extends AppCompatActivity {
}
