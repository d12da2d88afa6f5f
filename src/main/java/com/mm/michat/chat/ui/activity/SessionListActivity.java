/*
 * Lists the stored conversations and opens a chat with the tapped user. The base onCreate binds
 * the public views, then calls initView to set up an adapter over an empty list and initData to
 * show the notice bar and login row. onResume registers for chat events and reads the list again
 * from ConversationDb. onPause unregisters, so the list refreshes only while the screen is in
 * front.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

import unnamed.ChatListener;
import unnamed.ChatMessage2;
import unnamed.ChatMessageManager;
import unnamed.ConversationBean;
import unnamed.ConversationDb;
import unnamed.ItemAdapter;
import unnamed.MultiItemViewHolder;
import unnamed.StringUtils;

/**
 * The conversations, newest first; a tap opens the chat. A bar asks to switch notifications on
 * while they are off, and a row tells when the IM is not logged in. The list is read again when it
 * comes into view and when a message is stored while it is in view.
 */
public class SessionListActivity extends MichatBaseActivity implements ChatListener {
    /**
     * These views are filled by the view binding that the base onCreate runs before initView, so
     * they are set whenever initView or initData reads them.
     */
    public RoundButton gotoSetting;
    public TextView tvPersionhint;
    public RelativeLayout noticeLayout;
    public EasyRecyclerView recyclerView;
    public WebView webview;
    public RelativeLayout rlLoginfail;
    public TextView tvLoginfail;
    public ItemAdapter<ConversationBean, MultiItemViewHolder> adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sessionlist;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows start empty; showConversations fills the adapter's own list in place.
        adapter = new ItemAdapter<ConversationBean, MultiItemViewHolder>(R.layout.item_session, new ArrayList<ConversationBean>()) {
            @Override
            public void convert(MultiItemViewHolder helper, final ConversationBean item) {
                ((TextView) helper.getView(R.id.tv_session_name)).setText(StringUtils.isEmpty(item.nickname) ? item.userId : item.nickname);
                ((TextView) helper.getView(R.id.tv_session_message)).setText(item.desc);
                ((TextView) helper.getView(R.id.tv_session_unread)).setText(String.valueOf(item.unReadNum));
                // The unread badge shows only for a positive count: 0 hides it and 3 shows "3".
                helper.getView(R.id.tv_session_unread).setVisibility(item.unReadNum > 0 ? View.VISIBLE : View.GONE);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat screen gets only the peer's user id, wrapped in
                        // OtherUserInfoReqParam under "personal_info".
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = item.userId;
                        startActivity(new Intent(SessionListActivity.this, MiChatActivity.class).putExtra("personal_info", param));
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // This is checked in initData, which the base calls once from onCreate, so the bar's
        // visibility is set when the screen is created.
        noticeLayout.setVisibility(NotificationManagerCompat.from(this).areNotificationsEnabled() ? View.GONE : View.VISIBLE);
        // An empty login user from the IM SDK counts as not logged in, and only then do the
        // failure row and its text show.
        boolean loggedIn = !StringUtils.isEmpty(V2TIMManager.getInstance().getLoginUser());
        rlLoginfail.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        tvLoginfail.setText(loggedIn ? "" : getString(R.string.session_login_failed));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and removing in onPause limits message callbacks to the time the screen
        // is in front.
        ChatMessageManager.getInstance().addListener(this);
        showConversations();
    }

    @Override
    protected void onPause() {
        ChatMessageManager.getInstance().removeListener(this);
        super.onPause();
    }

    private void showConversations() {
        // The adapter's list is cleared and refilled in place, then one notifyDataSetChanged
        // redraws every row in the database's order.
        adapter.getData().clear();
        adapter.getData().addAll(ConversationDb.queryAllRecord());
        adapter.notifyDataSetChanged();
    }

    /** The conversation is saved after its message: the list is read once the message is handled. */
    @Override
    public void onReceive(ChatMessage2 message) {
        recyclerView.post(this::showConversations);
    }

    @Override
    public void onSend(ChatMessage2 message) {
        recyclerView.post(this::showConversations);
    }

    /**
     * Status, read, progress, extra and delete events leave the list unchanged; only receive and
     * send read it again.
     */
    @Override
    public void onMessageStatusChanged(String peerId, String msgID, long seq, long random, int err, String errMsg) {
    }

    @Override
    public void onMessageRead(String peerId, String msgID, long seq, long random) {
    }

    @Override
    public void onMessagesRead(String peerId, long seq) {
    }

    @Override
    public void onMessageProgress(String peerId, String msgId, String type, double progress) {
    }

    @Override
    public void onMessageExtraUpdated(String peerId, String msgId, String type, String extra) {
    }

    @Override
    public void onMessageDeleted(ChatMessage2 message) {
    }

    /**
     * Handles the notice bar: the settings button and the hint open the notification settings, and
     * the close image hides the bar.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_setting:
            case R.id.tv_persionhint:
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // EXTRA_APP_PACKAGE tells the settings page which app's notifications to show.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
                break;
            case R.id.layout_closeimg:
                // Hiding lasts only for this screen instance; a new instance checks the
                // notification setting again.
                noticeLayout.setVisibility(View.GONE);
                break;
        }
    }
}
