/*
 * Feeds incoming IM messages through ImTest's receive helper after start, then checks where they
 * land. That covers the local message table, the conversation record, EventBus events, the unread
 * badge and system notifications. It also covers user and host preferences, dialogs and the
 * message manager's server-side deletions. Each test registers an Events subscriber on the default
 * EventBus and unregisters it in finally, since that bus is a process-wide singleton shared by
 * every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mm.michat.login.entity.UserSession;
import com.tencent.imsdk.v2.V2TIMManager;
import android.content.Context;

import com.mm.michat.ImTest;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.BadgeUtil;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImMessageDispatcherTest extends ImTest {

    /**
     * Records chat and gift events in arrival order, so tests can check both how many arrived and
     * which came last.
     */
    public static class Events {
        public final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(ChatMessageEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(GiftShownEvent event) {
            events.add(event);
        }
    }

    @Test
    public void incomingTextIsStoredAndNotified() throws Exception {
        start();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            receive(ImServer.from(ImServer.text(PEER, "你好"), "Lily", null));
            // the first message's banner goes, so the second is notified too
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            receive(ImServer.image(PEER, "http://img.example.com/a.jpg"));
        } finally {
            EventBus.getDefault().unregister(events);
        }

        // The test expects the newest message first: the image at index 0, the text at index 1.
        List<ChatMessage2> rows = ChatDbHelper.queryMessages(PEER);
        assertEquals(2, rows.size());
        ChatMessage2 text = rows.get(1);
        assertEquals(MessageType.TEXT, text.getMsgType());
        assertEquals("你好", text.getContent());
        // A received message is expected to carry self = 0.
        assertEquals(0, text.self);
        assertEquals(MessageType.IMAGE, rows.get(0).getMsgType());
        assertEquals("http://img.example.com/a.jpg", rows.get(0).originalUrl);
        // the conversation counts both as unread and keeps the sender's nickname
        String session = ConversationDb.querySession(PEER);
        assertTrue(session, session.contains("\"unReadNum\":2") && session.contains("Lily"));
        // One chat event is expected per stored message.
        assertEquals(2, events.events.size());
        // the notification path: badge and system notification
        // the badge shows the stored unread total
        assertEquals(2, MiChatApplication.counterF);
        assertEquals(2, BadgeUtil.count);
        NotificationManager nm = (NotificationManager) MiChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two incoming messages are expected to leave exactly one system notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    private static V2TIMMessage custom(String json) {
        return ImServer.custom(PEER, json);
    }

    @Test
    public void customMessagesAreRoutedByTheirCode() throws Exception {
        Activity home = start();
        Events events = new Events();
        EventBus.getDefault().register(events);
        V2TIMMessage original = ImServer.text(PEER, "hi");
        // These messages are kept in variables so the deleted list can later be checked for these
        // exact objects.
        V2TIMMessage keepAlive = custom("{\"Ext\":\"live_host_exception_offline\"}");
        V2TIMMessage unknown = custom("{\"Ext\":\"no_such_code\"}");
        try {
            receive(original);
            // 800 gift: stored and animated
            receive(custom("{\"CustomInfo\":{\"giftid\":\"g1\",\"name\":\"rose\",\"count\":1,\"animaltype\":\"1\"},\"UserAction\":800}"));
            // 804 revoke of the original message
            receive(custom(new com.mm.michat.chat.entity.CustomMessage(PEER, "", original.getRandom(), original.getTimestamp(), original.getSeq()).getRemark()));
            // 1202 bind phone, 1200 host switch
            receive(custom("{\"Ext\":\"bind_mobile_by_admin\",\"text\":{\"bindmobile\":\"138 0013\",\"loginmode\":\"1\"}}"));
            // The new host travels in the text field.
            receive(custom("{\"Ext\":\"change_host_message\",\"text\":\"api.example.com\"}"));
            // 9002 dialog
            receive(custom("{\"Ext\":\"blind_date_invite\",\"Data\":{\"title\":\"相亲邀请\",\"text\":\"来相亲吧\",\"bottons\":[{\"name\":\"去看看\",\"url\":\"in://blind\"}]}}"));
            receive(keepAlive);
            receive(unknown);
        } finally {
            EventBus.getDefault().unregister(events);
        }

        // Only the original text and the gift are expected as rows; the revoke, bind, host, dialog
        // and control messages add none.
        List<ChatMessage2> rows = ChatDbHelper.queryMessages(PEER);
        ChatMessage2 revoked = null;
        ChatMessage2 gift = null;
        for (ChatMessage2 row : rows) {
            if (original.getMsgID().equals(row.getMsgId())) revoked = row;
            if (com.mm.michat.chat.entity.CustomMessage.GIFT_TAG.equals(row.getContent())) gift = row;
        }
        // Revoking keeps the original row but is expected to set its status to STATUS_LOCAL.
        assertEquals(MessageStatus.STATUS_LOCAL, revoked.getStatus());
        assertNotNull(gift);
        assertEquals(2, rows.size());
        assertTrue(events.events.get(events.events.size() - 1) instanceof GiftShownEvent);
        // The bound number is stored with its space removed.
        assertEquals("1380013", UserSession.getInstance().getBindPhonenumber());
        assertEquals("1", UserSession.getInstance().getUserLoginMode());
        assertEquals("api.example.com", new PrefHelper("common").getString("currentHost"));
        // The dialog's message text comes from Data.text of the invite.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("来相亲吧", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // control codes are only deleted on the server, unknown codes are left alone
        List<V2TIMMessage> deleted = V2TIMManager.getMessageManager().deleted;
        // Deletion is waited for instead of asserted at once, so it need not have finished when
        // receive returns.
        waitFor(() -> deleted.contains(keepAlive));
        assertFalse(deleted.contains(unknown));
    }

    @Test
    public void invalidHostAndExpiredDialogAreIgnored() throws Exception {
        start();
        // A known host is stored first, so the rejected update can be seen to leave it untouched.
        new PrefHelper("common").putString("currentHost", "127.0.0.1");
        receive(custom("{\"Ext\":\"change_host_message\",\"text\":\"not a host!\"}"));
        assertEquals("127.0.0.1", new PrefHelper("common").getString("currentHost"));
        // This invite carries an effective_time of 1000, which the test name treats as expired,
        // and no dialog is expected.
        receive(custom("{\"Ext\":\"blind_date_invite\",\"Data\":{\"title\":\"old\",\"effective_time\":\"1000\"}}"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
