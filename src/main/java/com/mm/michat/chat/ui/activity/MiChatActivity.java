package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.ResendMessage;
import com.mm.michat.message.RevokeMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BubbleStyle;
import unnamed.ChatDbHelper;
import unnamed.ChatMessage2;
import unnamed.ChatMessageManager;
import unnamed.FunctionAdapter;
import unnamed.FunctionItem;
import unnamed.LiveChatGiftEvent;
import unnamed.MessageListAdapter;
import unnamed.NetworkClient;
import unnamed.ResultCallback;

/**
 * The chat with one user (extras "personal_info", the user, and "Conversation_index"): the stored
 * messages newest first, kept current by the message manager, with the function grid and the gift
 * panel.
 */
public class MiChatActivity extends MichatBaseActivity {
    public OtherUserInfoReqParam otherUserInfo;
    public RecyclerView messageList;
    public GridView functionGrid;
    public SendGiftsViewPager2 giftPanel;
    public MessageListAdapter<ChatMessage2> adapter;
    /** The function grid's tiles; a server-configured one has no local icon and opens its link. */
    public ArrayList<FunctionItem> functions = new ArrayList<>();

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
        giftPanel = findViewById(R.id.gift_panel);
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
        adapter.setLongClickListener(new MessageListAdapter.MessageLongClickListener<ChatMessage2>() {
            @Override
            public void onLongClick(ChatMessage2 message) {
                if (message.self == 1) {
                    RevokeMessage.getInstance().revoke(message);
                }
            }
        });
        messageList.setAdapter(adapter);
        functions.add(new FunctionItem("照片", R.drawable.chat_func_photo));
        functions.add(new FunctionItem("骰子", R.drawable.dice_1));
        functions.add(new FunctionItem("猜拳", R.drawable.jsb_j));
        functions.add(new FunctionItem("真心话", R.drawable.chat_func_truth));
        functions.add(new FunctionItem("充值", R.drawable.chat_func_recharge));
        functions.add(new FunctionItem("幸运转盘", R.drawable.chat_func_wheel));
        functions.add(new FunctionItem("索要照片", R.drawable.chat_func_askphoto));
        functions.add(new FunctionItem("位置", R.drawable.chat_func_location));
        functions.add(new FunctionItem("礼物", R.drawable.chat_func_gift));
        functionGrid.setAdapter(new FunctionAdapter(this, functions, otherUserInfo.userid));
    }

    @Override
    public void initData() {
        List<ChatMessage2> messages = new ArrayList<>(ChatDbHelper.queryMessages(otherUserInfo.userid));
        adapter.appendMessages(messages);
        ChatMessageManager.getInstance().addListener(adapter);
        ChatMessageManager.getInstance().markAllRead();
        adapter.sendAutoMatchMessage(messages);
        adapter.sendGiftTipIfNeeded(messages);
        EventBus.getDefault().register(this);
        loadGifts();
    }

    /** The gift panel's pages, from the backend's gift list. */
    private void loadGifts() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        NetworkClient.getInstance().postText("/gift/list", params, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                GiftsListsInfo gifts = GiftsListsInfo.PaseJsonData(json);
                if (gifts != null && !isFinishing()) {
                    giftPanel.setData(gifts, otherUserInfo.userid, "message", "chat");
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /** The function grid's gift tile opens the gift panel. */
    @Subscribe
    public void onEvent(LiveChatGiftEvent event) {
        giftPanel.setVisibility(View.VISIBLE);
    }

    /** A notification for another user opens that user's chat in this screen. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ChatMessageManager.getInstance().removeListener(adapter);
        EventBus.getDefault().unregister(this);
        functions.clear();
        getIntentData();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ChatMessageManager.getInstance().removeListener(adapter);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
