/*
 * Shows a chat with one user: getIntentData reads the user, initView builds the list, adapter,
 * function grid and send button, and initData loads the stored messages, registers for live ones
 * and for EventBus events, and fetches gifts. Each send path, whether text, photo, location, truth
 * question or photo request, goes through send with the current user id. onNewIntent tears down
 * the listener and subscriptions, then reruns the three setup steps for the new user, so setup
 * state must be undone before it is rebuilt.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryAwardListEntity;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.ResendMessage;
import com.mm.michat.message.RevokeMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BubbleStyle;
import unnamed.ChatDbHelper;
import unnamed.ChatMessage2;
import unnamed.ChatMessageFactory;
import unnamed.ChatMessageManager;
import unnamed.ChatSender;
import unnamed.FunctionAdapter;
import unnamed.FunctionItem;
import unnamed.LiveChatGiftEvent;
import unnamed.LuckWheelAwardAdapter;
import unnamed.MessageListAdapter;
import unnamed.NetworkClient;
import unnamed.PhotoRequestEvent;
import unnamed.ResultCallback;
import unnamed.ShowUserDialogEvent;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.TruthAnswerEvent;
import unnamed.UserInfoRefreshEvent;

/**
 * The chat with one user (extras "personal_info", the user, and "Conversation_index"): the stored
 * messages newest first, kept current by the message manager, with the text input, the function
 * grid and the gift panel.
 */
public class MiChatActivity extends MichatBaseActivity {
    /**
     * Never null after getIntentData, which falls back to an empty parameter; an empty userid then
     * makes initData close the screen.
     */
    public OtherUserInfoReqParam otherUserInfo;
    public RecyclerView messageList;
    public GridView functionGrid;
    public SendGiftsViewPager2 giftPanel;
    public EditText messageInput;
    /**
     * Registered with the message manager in initData and removed in onNewIntent and onDestroy.
     */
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
        // Reverse layout puts position 0 at the bottom, so a newest-first list reads oldest at the
        // top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        messageList.setLayoutManager(layoutManager);
        adapter = new MessageListAdapter<>(otherUserInfo.userid, otherUserInfo, new MessageListAdapter.ViewTypeConfig(), null);
        adapter.setContext(this, new BubbleStyle(this));
        adapter.setLayoutManager(layoutManager);
        // A tap on a message's content hands it to the resend helper with the adapter.
        adapter.setContentClickListener(new MessageListAdapter.MessageContentClickListener<ChatMessage2>() {
            @Override
            public void onContentClick(ChatMessage2 message) {
                ResendMessage.getInstance().resend(message, adapter);
            }
        });
        adapter.setLongClickListener(new MessageListAdapter.MessageLongClickListener<ChatMessage2>() {
            @Override
            public void onLongClick(ChatMessage2 message) {
                // Only the user's own messages (self == 1) can be revoked; long-pressing another's
                // does nothing.
                if (message.self == 1) {
                    RevokeMessage.getInstance().revoke(message);
                }
            }
        });
        messageList.setAdapter(adapter);
        // Tiles are added in this order, so the grid adapter's positions follow it; onNewIntent
        // clears the list first to avoid duplicates.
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
        messageInput = findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // an empty or blank text sends nothing
                if (messageInput.getText().toString().trim().isEmpty()) {
                    return;
                }
                // The untrimmed input is sent, so surrounding spaces stay in the message; the
                // blank check only guards against all-space text.
                send(ChatMessageFactory.newCharSequenceMessage(messageInput.getText()));
                messageInput.setText("");
            }
        });
    }

    @Override
    public void initData() {
        // a chat without a user closes
        if (StringUtils.isEmpty(otherUserInfo.userid)) {
            // Return before any registration, so a closed empty chat subscribes to nothing.
            finish();
            return;
        }
        // A copy, so the adapter does not hold the helper's returned list.
        List<ChatMessage2> messages = new ArrayList<>(ChatDbHelper.queryMessages(otherUserInfo.userid));
        adapter.appendMessages(messages);
        // The listener is added after the stored messages, so live messages land on top of
        // history.
        ChatMessageManager.getInstance().addListener(adapter);
        // Opening the chat marks this user's messages read.
        ChatMessageManager.getInstance().markRead(otherUserInfo.userid);
        adapter.sendAutoMatchMessage(messages);
        adapter.sendGiftTipIfNeeded(messages);
        // Registration happens once per setup; onNewIntent unregisters first, because EventBus
        // throws if a subscriber registers twice.
        EventBus.getDefault().register(this);
        giftPanel.loadGifts(otherUserInfo.userid, "message", "chat");
    }

    /** The function grid's gift tile opens the gift panel. */
    @Subscribe
    public void onEvent(LiveChatGiftEvent event) {
        giftPanel.setVisibility(View.VISIBLE);
    }

    /** A paid gift's answer carries the balance left, which the gift panel shows. */
    @Subscribe
    public void onEvent(UserInfoRefreshEvent event) {
        // Other refresh payloads are ignored here.
        if (event.data instanceof SendGiftBean) {
            giftPanel.setMoneyData(((SendGiftBean) event.data).money);
        }
    }

    /** The photo picker (113) and the location screen (1111) answer here: the photo or place goes to the other user. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data sends nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 113) {
            // Each picked photo becomes its own message, sent by its path on the device.
            for (LocalMedia photo : PictureSelector.obtainSelectorList(data)) {
                send(ChatMessageFactory.newPlainMessage(photo.getRealPath()));
            }
        } else if (requestCode == 1111) {
            send(ChatMessageFactory.newLocationMessage((LocationInfoBean) data.getSerializableExtra("location")));
        }
    }

    /** 真心话 asks the other user one of the truth questions. */
    @Subscribe
    public void onEvent(TruthAnswerEvent event) {
        String[] questions = getResources().getStringArray(R.array.truth_questions);
        TruthMessageSendBean truth = new TruthMessageSendBean();
        // A uniformly random index: with 20 questions it is 0 to 19, and tid carries it as text,
        // e.g. "7".
        int index = new Random().nextInt(questions.length);
        truth.tid = String.valueOf(index);
        truth.tt = questions[index];
        // Creation time in seconds, not milliseconds.
        truth.ct = System.currentTimeMillis() / 1000;
        truth.cr = otherUserInfo.userid;
        truth.in = UserSession.getInstance().getUserid();
        // Kind 1 marks the question side of the exchange.
        truth.st = 1;
        send(ChatMessageFactory.newTruthMessage(truth, false));
    }

    /** 索要照片 asks the other user for a photo. */
    @Subscribe
    public void onEvent(PhotoRequestEvent event) {
        send(ChatMessageFactory.newSimpleMessage("askPhotoPay"));
    }

    /** 幸运转盘 shows the wheel's winners, from the backend. */
    @Subscribe
    public void onEvent(ShowUserDialogEvent event) {
        // The award list takes no parameters.
        NetworkClient.getInstance().postText("/luckwheel/awardlist", new HashMap<String, String>(), true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A reply that arrives after the screen starts closing shows no dialog.
                if (isFinishing()) {
                    return;
                }
                RecyclerView awards = new RecyclerView(MiChatActivity.this);
                awards.setLayoutManager(new LinearLayoutManager(MiChatActivity.this));
                // The award list is parsed from the raw reply and shown in a list inside the
                // dialog.
                awards.setAdapter(new LuckWheelAwardAdapter(MiChatActivity.this, new Gson().fromJson(json, LuckWheelLotteryAwardListEntity.class).data));
                new AlertDialog.Builder(MiChatActivity.this).setTitle("幸运转盘").setView(awards).show();
            }

            @Override
            public void onFail(int code, String message) {
                // On failure, the server's message is shown as a toast.
                ToastUtil.show(message);
            }
        });
    }

    private void send(ChatMessage message) {
        // A new sender per message, built from the current user id, so after onNewIntent messages
        // go to the new user.
        new ChatSender(otherUserInfo.userid, 1).sendMessage(message, null);
    }

    /** A notification for another user opens that user's chat in this screen. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The old adapter is unhooked before initView replaces it; otherwise it would keep
        // receiving live messages.
        ChatMessageManager.getInstance().removeListener(adapter);
        EventBus.getDefault().unregister(this);
        functions.clear();
        getIntentData();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from initData before the base class tears down.
        ChatMessageManager.getInstance().removeListener(adapter);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
