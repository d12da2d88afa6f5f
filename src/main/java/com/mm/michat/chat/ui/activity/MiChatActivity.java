package com.mm.michat.chat.ui.activity;

import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.message.ResendMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.BubbleStyle;
import unnamed.ChatDbHelper;
import unnamed.ChatMessage2;
import unnamed.ChatMessageManager;
import unnamed.MessageListAdapter;

/**
 * The chat with one user (extras "personal_info", the user, and "Conversation_index"): the stored
 * messages newest first, kept current by the message manager, with the function grid and the gift
 * panel.
 */
public class MiChatActivity extends MichatBaseActivity {
    public OtherUserInfoReqParam otherUserInfo;
    public RecyclerView messageList;
    public GridView functionGrid;
    public MessageListAdapter<ChatMessage2> adapter;

    @Override
    public void getIntentData() {
        otherUserInfo = getIntent().getParcelableExtra("personal_info");
        if (otherUserInfo == null) {
            otherUserInfo = new OtherUserInfoReqParam();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_michat;
    }

    @Override
    public void initView() {
        messageList = findViewById(R.id.rv_messages);
        functionGrid = findViewById(R.id.gv_functions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        messageList.setLayoutManager(layoutManager);
        adapter = new MessageListAdapter<>(otherUserInfo.userid, otherUserInfo, new MessageListAdapter.ViewTypeConfig(), null);
        adapter.setContext(this, new BubbleStyle(this));
        adapter.setLayoutManager(layoutManager);
        adapter.setContentClickListener(new MessageListAdapter.MessageContentClickListener<ChatMessage2>() {
            @Override
            public void onContentClick(ChatMessage2 message) {
                ResendMessage.getInstance().resend(message, adapter);
            }
        });
        messageList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        List<ChatMessage2> messages = new ArrayList<>(ChatDbHelper.queryMessages(otherUserInfo.userid));
        adapter.appendMessages(messages);
        ChatMessageManager.getInstance().addListener(adapter);
        adapter.sendAutoMatchMessage(messages);
        adapter.sendGiftTipIfNeeded(messages);
    }

    @Override
    protected void onDestroy() {
        ChatMessageManager.getInstance().removeListener(adapter);
        super.onDestroy();
    }
}
