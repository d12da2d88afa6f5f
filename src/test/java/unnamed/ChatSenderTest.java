/*
 * Tests sending and revoking through the chat layer against the fake IM server and the local chat
 * database. A message is stored as SENDING at once and then marked SUCCESS or FAILED from the
 * server's answer. A revoke sends the original's seq, random and time and leaves no row of its
 * own. A server-side change to a message's cloud data updates the stored progress. Rows are looked
 * up by message id for PEER, and waitFor from ImTest polls for the asynchronous updates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.mm.michat.ImTest;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.message.RevokeMessage;
import com.mm.michat.new_message_db.NewChatMessage;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatSenderTest extends ImTest {

    /**
     * Scans every stored row for PEER. Throwing AssertionError instead of returning null makes a
     * missing row fail the test, or keep waitFor polling, with the id in the message.
     */
    private static ChatMessage2 row(String msgId) {
        for (ChatMessage2 row : ChatDbHelper.queryMessages(PEER)) {
            if (msgId.equals(row.getMsgId())) {
                return row;
            }
        }
        throw new AssertionError("no row " + msgId);
    }

    @Test
    public void sentMessageIsStoredAndMarkedSent() throws Exception {
        start();
        TextMessage message = new TextMessage("在吗");
        new ChatSender(PEER, 1).sendMessage(message, null);
        // stored at once through filterSentMessage, then marked sent by the IM's answer
        assertEquals(MessageStatus.SENDING, row(message.getMsgId()).getStatus());
        waitFor(() -> row(message.getMsgId()).getStatus() == MessageStatus.SUCCESS);
        ChatMessage2 sent = row(message.getMsgId());
        assertEquals("在吗", sent.getContent());
        // self is 1 for messages this user sent.
        assertEquals(1, sent.self);
        assertEquals(PEER, ImServer.sent.get(0).getUserID());
        // the stored row takes a remark, and the message reads as an own (sent) one
        ChatMessageManager.updateRemark(message.getMsgId(), "备注");
        // Reads the column straight from chat_message to check that updateRemark wrote to the
        // table itself.
        try (Cursor c = ChatDbHelper.db().rawQuery("SELECT remark FROM chat_message WHERE msg_id=?", new String[]{message.getMsgId()})) {
            assertTrue(c.moveToFirst());
            assertEquals("备注", c.getString(0));
        }
        assertEquals(NewChatMessage.MessageType.SEND_TEXT, new NewChatMessage(message.getTimMessage(), PEER, message.getMsgId(), -1).getMessageType());
    }

    @Test
    public void failedSendMarksTheRowFailed() throws Exception {
        start();
        // The fake server drops only the next send, so this message fails and later sends pass.
        ImServer.dropNextSends(1);
        TextMessage message = new TextMessage("在吗");
        int[] failed = {0};
        new ChatSender(PEER, 1).sendMessage(message, new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
            }

            @Override
            public void onFail(int code, String msg) {
                failed[0] = code;
            }
        });
        waitFor(() -> failed[0] != 0);
        ChatMessage2 row = row(message.getMsgId());
        assertEquals(MessageStatus.FAILED, row.getStatus());
        // The row keeps the server's error code, 6200 here, next to the FAILED status.
        assertEquals(6200, row.errorCode);
    }

    @Test
    public void revokeSendsTheMessagesSeqAndTime() throws Exception {
        start();
        TextMessage message = new TextMessage("撤回我");
        new ChatSender(PEER, 1).sendMessage(message, null);
        waitFor(() -> row(message.getMsgId()).getStatus() == MessageStatus.SUCCESS);
        ChatMessage2 row = row(message.getMsgId());

        RevokeMessage.getInstance().revoke(row);
        // deleted is read before the wait, and the check below expects this list to also hold
        // deletions made after this point.
        List<V2TIMMessage> deleted = com.tencent.imsdk.v2.V2TIMManager.getMessageManager().deleted;
        waitFor(() -> row(message.getMsgId()).getStatus() == MessageStatus.STATUS_LOCAL);
        V2TIMMessage revoke = ImServer.sent.get(ImServer.sent.size() - 1);
        JSONObject body = new JSONObject(new String(revoke.getCustomElem().getData(), "UTF-8"));
        assertEquals("RevokeMsg", body.getString("Ext"));
        assertEquals(row.getRandom(), body.getLong("MsgRandom"));
        assertEquals(row.getSeq(), body.getLong("MsgSeq"));
        assertEquals(row.getTimestamp(), body.getLong("Timestamp"));
        // the revoke message itself is no chat row and is removed from the server
        assertTrue(deleted.contains(revoke));
        // Only the revoked message's own row remains for PEER, now in STATUS_LOCAL.
        assertEquals(1, ChatDbHelper.queryMessages(PEER).size());
    }

    @Test
    public void modifiedMessageUpdatesTheProgress() throws Exception {
        start();
        V2TIMMessage message = ImServer.text(PEER, "video");
        receive(message);
        // A cloud data change to a progress of 0.5 reaches the stored row asynchronously, so the
        // test polls instead of asserting at once.
        ImServer.modify(message, "{\"progress\":0.5}");
        waitFor(() -> row(message.getMsgID()).progress == 0.5);
    }
}
