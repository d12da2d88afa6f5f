/*
 * Tests MiChatActivity with the fake IM server. The cases are opening a chat from a notification
 * and the unread counts this leaves, marking all read, the sendmsg route and resending a failed
 * row, revoking, the same-city match prompt, and sending typed text. Incoming messages arrive
 * through receive, and own messages go out through ChatSender before a chat opens, so the chat
 * loads them from storage. Each opened controller is kept so that @After can destroy it. open
 * builds a chat and idles the main looper so loading finishes before the checks.
 */
package com.mm.michat.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.ImTest;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.utils.BadgeUtil;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ChatMessage2;
import unnamed.ChatMessageManager;
import unnamed.ChatSender;
import unnamed.ConversationDb;
import unnamed.MessageStatus;
import unnamed.PrefHelper;
import unnamed.PreferenceKeys;
import unnamed.TextMessage;
import unnamed.UrlRouter;

@RunWith(RobolectricTestRunner.class)
public class MiChatActivityTest extends ImTest {

    /**
     * Every chat opened by open, in order; index 0 is the first chat, which the notification test
     * reuses with newIntent.
     */
    private final List<ActivityController<MiChatActivity>> opened = new ArrayList<>();

    /** Closes the chats, which stop listening to the message manager. */
    @After
    public void closeChats() {
        for (ActivityController<MiChatActivity> chat : opened) {
            chat.pause().stop().destroy();
        }
    }

    /**
     * setup runs the activity through create, start and resume. Idling the main looper afterwards
     * lets posted loading work finish before the test asserts.
     */
    private MiChatActivity open(Intent intent) {
        ActivityController<MiChatActivity> controller = Robolectric.buildActivity(MiChatActivity.class, intent).setup();
        opened.add(controller);
        MiChatActivity chat = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /**
     * Lists the adapter's view type for each position, where position 0 holds the newest message.
     */
    private static List<Integer> viewTypes(MiChatActivity chat) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < chat.adapter.getItemCount(); i++) {
            types.add(chat.adapter.getItemViewType(i));
        }
        return types;
    }

    /**
     * Works only for a row that is laid out, because findViewByPosition returns null for rows off
     * screen; this is why the test scrolls to row 4 before reading it.
     */
    private static String rowText(MiChatActivity chat, int position) {
        View row = chat.messageList.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.michat_tv_msgitem_message)).getText().toString();
    }

    @Test
    public void theNotificationOpensTheChatWithEachRowInItsType() throws Exception {
        start();
        // Two texts from "400" leave that chat at 2 unread, and the counter and the badge keep
        // this count after PEER's chat is read.
        receive(ImServer.text("400", "一"));
        receive(ImServer.text("400", "二"));
        receive(ImServer.text(PEER, "你好"));
        receive(ImServer.image(PEER, "http://img.example.com/a.jpg"));
        receive(ImServer.custom(PEER, "{\"Ext\":\"voice\",\"voice_url\":\"http://v.example.com/a.mp3\",\"voice_duration\":3,\"voice_path\":\"\"}"));
        receive(ImServer.custom(PEER, "{\"Ext\":\"truth\",\"tt\":\"你最怕什么？\"}"));
        receive(ImServer.custom(PEER, "{\"Ext\":\"sharehonor\"}"));
        receive(ImServer.custom(PEER, "{\"Ext\":\"h5_game_invite\"}"));
        receive(ImServer.custom(PEER, "{\"CustomInfo\":{\"giftid\":\"g1\",\"name\":\"rose\",\"count\":1,\"gifturl\":\"http://g.example.com/r.png\"},\"UserAction\":800}"));
        // The own text is sent last, so it becomes the newest row, at position 0.
        new ChatSender(PEER, 1).sendMessage(new TextMessage("在吗"), null);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) MiChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The notification's saved content intent is the one it would fire; it opens PEER's chat.
        MiChatActivity chat = open(shadowOf(notification.contentIntent).getSavedIntent());
        // opening the chat marks it read, here and at the SDK; the other chat and the badge keep their unread
        assertEquals(0, ConversationDb.getUnReadCount(PEER));
        assertTrue(V2TIMManager.getMessageManager().markedRead.contains(PEER));
        assertEquals(2, ConversationDb.getUnReadCount("400"));
        assertEquals(2, MiChatApplication.counterF);
        assertEquals(2, BadgeUtil.count);

        // newest first: own text, gift (custom), game invite, share honour, truth, voice, photo, text
        assertEquals(List.of(1, 14, 26, 25, 21, 17, 3, 0), viewTypes(chat));
        assertEquals("在吗", rowText(chat, 0));
        View gift = chat.messageList.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, gift.findViewById(R.id.gift_message_layout).getVisibility());
        // the truth row shows its question
        chat.messageList.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CustomMessage.TRUTH_TAG + "\n你最怕什么？", rowText(chat, 4));
        chat.messageList.scrollToPosition(0);

        receive(ImServer.text(PEER, "新消息"));
        // The adapter grows to 9 as soon as the message arrives, but its row text is readable only
        // after the looper idles.
        assertEquals(9, chat.adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新消息", rowText(chat, 0));
        // a message read on screen leaves no unread; counterF and the badge keep the other chat's
        assertEquals(0, ConversationDb.getUnReadCount(PEER));
        assertEquals(2, MiChatApplication.counterF);
        assertEquals(2, BadgeUtil.count);
        // another user's message stays out of this chat
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        receive(ImServer.text("300", "别人"));
        assertEquals(9, chat.adapter.getItemCount());
        // and its notification opens that user's chat in this screen
        opened.get(0).newIntent(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("300", chat.otherUserInfo.userid);
        assertEquals(1, chat.adapter.getItemCount());
        assertEquals("别人", rowText(chat, 0));
    }

    @Test
    public void markAllReadClearsEveryConversationTheCounterAndTheBadge() throws Exception {
        start();
        // The counter adds up the unread of both chats: 3 + 2 = 5.
        for (int i = 0; i < 3; i++) receive(ImServer.text("6006", "a" + i));
        for (int i = 0; i < 2; i++) receive(ImServer.text("5150", "b" + i));
        assertEquals(5, MiChatApplication.counterF);
        assertTrue(BadgeUtil.count > 0);
        ChatMessageManager.getInstance().markAllRead();
        assertEquals(0, ConversationDb.getUnReadCount("6006"));
        assertEquals(0, ConversationDb.getUnReadCount("5150"));
        assertEquals(0, MiChatApplication.counterF);
        assertEquals(0, BadgeUtil.count);
    }

    @Test
    public void theSendMessageRouteOpensTheChatAndAFailedRowIsResentOnce() throws Exception {
        Activity home = start();
        // Dropping the next send stores the text as a failed message before the chat opens.
        ImServer.dropNextSends(1);
        new ChatSender(PEER, 1).sendMessage(new TextMessage("丢了"), null);
        shadowOf(Looper.getMainLooper()).idle();

        UrlRouter.open("in://sendmsg?userid=" + PEER, home);
        Intent intent;
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (!MiChatActivity.class.getName().equals(intent.getComponent().getClassName()));
        // The route passes the user id from the query as an OtherUserInfoReqParam under
        // "personal_info".
        assertEquals(PEER, ((OtherUserInfoReqParam) intent.getParcelableExtra("personal_info")).userid);
        // a link without a user closes the chat
        UrlRouter.open("in://sendmsg", home);
        // A route without a userid opens a chat that finishes at once.
        assertTrue(open(shadowOf(home).getNextStartedActivity()).isFinishing());
        MiChatActivity chat = open(intent);
        ChatMessage2 failed = chat.adapter.getMessage(0);
        assertEquals(MessageStatus.FAILED, failed.getStatus());
        View resend = chat.messageList.getLayoutManager().findViewByPosition(0).findViewById(R.id.michat_ib_msgitem_resend);
        assertEquals(View.VISIBLE, resend.getVisibility());

        // Clearing the sent list makes the count below cover only the resend.
        ImServer.sent.clear();
        resend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ImServer.sent.size());
        assertEquals("丢了", ImServer.sent.get(0).getTextElem().getText());
        assertEquals(MessageStatus.SUCCESS, chat.adapter.getMessage(0).getStatus());
        // the resent message replaces the failed one, with its text and time, here and when reopened
        assertEquals(1, chat.adapter.getItemCount());
        assertEquals("丢了", rowText(chat, 0));
        // The row takes the resent message's timestamp, and reopening shows one successful row
        // with the resend button hidden.
        assertEquals(ImServer.sent.get(0).getTimestamp(), chat.adapter.getMessage(0).getTimestamp());
        MiChatActivity again = open(intent);
        assertEquals(1, again.adapter.getItemCount());
        assertEquals("丢了", rowText(again, 0));
        assertEquals(View.GONE, again.messageList.getLayoutManager().findViewByPosition(0).findViewById(R.id.michat_ib_msgitem_resend).getVisibility());
    }

    @Test
    public void aLongPressRevokesOwnRowAndThePeersRevokeShowsOnTheirs() throws Exception {
        start();
        V2TIMMessage theirs = ImServer.text(PEER, "你好");
        receive(theirs);
        new ChatSender(PEER, 1).sendMessage(new TextMessage("说错了"), null);
        shadowOf(Looper.getMainLooper()).idle();
        OtherUserInfoReqParam peer = new OtherUserInfoReqParam();
        peer.userid = PEER;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiChatActivity.class).putExtra("personal_info", peer);
        MiChatActivity chat = open(intent);

        // A long press on row 0, the user's own newest text, revokes it and shows the revoke tag
        // in its place.
        chat.messageList.getLayoutManager().findViewByPosition(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CustomMessage.REVOKE_TAG, rowText(chat, 0));
        // The peer's revoke is built from their text's random value, timestamp and sequence, so it
        // marks row 1 instead of adding a new row.
        receive(ImServer.custom(PEER, new CustomMessage(PEER, "", theirs.getRandom(), theirs.getTimestamp(), theirs.getSeq()).getRemark()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, chat.adapter.getItemCount());
        assertEquals(CustomMessage.REVOKE_TAG, rowText(chat, 1));
        // both stay revoked when the chat is opened again
        MiChatActivity again = open(intent);
        assertEquals(CustomMessage.REVOKE_TAG, rowText(again, 0));
        assertEquals(CustomMessage.REVOKE_TAG, rowText(again, 1));
    }

    /** A chat with one text from the other user, who lives in realArea; I am 25 and live in 深圳. */
    private Intent matchChat(String realArea, String age) throws Exception {
        start();
        // The template's %locatecity% is filled from "City", so a peer whose area is also the
        // stored city gets the text with that city name substituted. The stored user info sets
        // this user's age to 25.
        new PrefHelper(PrefHelper.DEFAULT_NAME).putString("chatmate_config", "[\"你们都在%locatecity%，聊聊吧\"]");
        new PrefHelper(PrefHelper.DEFAULT_NAME).putString("City", "深圳");
        new PrefHelper(PreferenceKeys.USER_PREFS).putString(AppConstants.USEINFO.KEY, "{\"errno\":0,\"data\":{\"age\":\"25\"}}");
        receive(ImServer.text(PEER, "你好"));
        OtherUserInfoReqParam peer = new OtherUserInfoReqParam();
        peer.userid = PEER;
        peer.real_area = realArea;
        peer.age = age;
        return new Intent(RuntimeEnvironment.getApplication(), MiChatActivity.class).putExtra("personal_info", peer);
    }

    @Test
    public void aMatchPromptIsAddedOnceWhenBothLiveInTheSameCity() throws Exception {
        Intent intent = matchChat("深圳", null);

        MiChatActivity chat = open(intent);
        // The received text plus the prompt, which sits at position 0, make 2 rows.
        assertEquals(2, chat.adapter.getItemCount());
        View prompt = chat.messageList.getLayoutManager().findViewByPosition(0);
        assertEquals("你们都在深圳，聊聊吧", ((TextView) prompt.findViewById(R.id.michat_tv_system_msg)).getText().toString());
        // the stored prompt keeps a second opening from adding another
        assertEquals(2, open(intent).adapter.getItemCount());
    }

    @Test
    public void noMatchPromptIsAddedWhenNoTemplateFitsTheMatch() throws Exception {
        // the ages match, but no template speaks of age: the placeholder is not shown as a prompt
        assertEquals(1, open(matchChat("广州", "27")).adapter.getItemCount());
    }

    @Test
    public void aTypedTextIsSentToTheOtherUserAndABlankOneIsNot() throws Exception {
        start();
        OtherUserInfoReqParam peer = new OtherUserInfoReqParam();
        peer.userid = PEER;
        MiChatActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), MiChatActivity.class).putExtra("personal_info", peer));
        // Text of spaces only counts as blank, so nothing is sent and no row is added.
        chat.messageInput.setText("  ");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ImServer.sent.size());
        assertEquals(0, chat.adapter.getItemCount());

        chat.messageInput.setText("今晚有空吗");
        chat.findViewById(R.id.btn_send).performClick();
        // The wait covers both the row being added and its status turning to SUCCESS after the
        // server accepts the send.
        waitFor(() -> chat.adapter.getItemCount() == 1 && chat.adapter.getMessage(0).getStatus() == MessageStatus.SUCCESS);
        assertEquals(PEER, ImServer.sent.get(0).getUserID());
        assertEquals("今晚有空吗", ImServer.sent.get(0).getTextElem().getText());
        // the row is drawn as sent, and the field is empty again
        assertEquals(List.of(1), viewTypes(chat));
        assertEquals("今晚有空吗", rowText(chat, 0));
        assertEquals("", chat.messageInput.getText().toString());
    }
}
