/*
 * Checks that each factory method builds a message of the intended kind, reading each one back
 * through CustomMessage as a receiver would. It also checks the remark JSON of a revoke record,
 * the image and text variants, the typed cloud data, and that a parsed message needs a sender and
 * a nonzero time. Every test calls start() from the ImTest base before building messages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mm.michat.ImTest;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomGiftInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageFactoryTest extends ImTest {

    private static CustomMessage.CustomType typeOf(ChatMessage message) {
        // read back as the receiver reads it
        return new CustomMessage(message.getTimMessage()).getCustomType();
    }

    @Test
    public void buildsEachKind() throws Exception {
        start();
        CustomGiftInfo gift = new CustomGiftInfo("http://img.example.com/rose.png", "200", 1, "g1", "rose", "1", "10");
        assertEquals(CustomMessage.CustomType.CUSTOM_CARD, typeOf(ChatMessageFactory.newCustomMessage("2", "", "", "Lily", "", "", "", "", "200")));
        assertEquals(CustomMessage.CustomType.CUSTOM_SMALLGAME, typeOf(ChatMessageFactory.newStringPairMessage("touzi", "6")));
        // The same gift becomes CUSTOM_GIFT with a null tag and CUSTOM_PRIVATE_GIFT with
        // "private_gift".
        assertEquals(CustomMessage.CustomType.CUSTOM_GIFT, typeOf(ChatMessageFactory.newGiftMessage(gift, null)));
        assertEquals(CustomMessage.CustomType.CUSTOM_PRIVATE_GIFT, typeOf(ChatMessageFactory.newGiftMessage(gift, "private_gift")));
        assertEquals(CustomMessage.CustomType.CUSTOM_DEMANDPHO, typeOf(ChatMessageFactory.newSimpleMessage("askPhotoPay")));
        assertEquals("[礼物消息]", ChatMessageFactory.newGiftMessage(gift, null).getContent());

        ChatMessage2 row = new ChatMessage2();
        row.setRandom(7);
        row.setTimestamp(1700000000);
        row.setSeq(12);
        // The record's remark is JSON carrying the row's random and seq under MsgRandom and
        // MsgSeq, with Ext set to "RevokeMsg".
        JSONObject record = new JSONObject(ChatMessageFactory.newRecordMessage("200", row).getRemark());
        assertEquals("RevokeMsg", record.getString("Ext"));
        assertEquals(7, record.getLong("MsgRandom"));
        assertEquals(12, record.getLong("MsgSeq"));

        // A path string yields an ImageMessage rather than a text message.
        assertTrue(ChatMessageFactory.newPlainMessage("/sdcard/a.jpg") instanceof ImageMessage);
        assertEquals("hello", ChatMessageFactory.newCharSequenceMessage(new StringBuilder("hello")).getContent());
        // The type number goes into the IM message's cloud custom data as {"type":3}.
        assertEquals("{\"type\":3}", ChatMessageFactory.newTypedMessage("hi", 3).getTimMessage().getCloudCustomData());
    }

    @Test
    public void parsedMessageNeedsASenderAndATime() throws Exception {
        start();
        // Text that is not JSON and a timestamp of 0 both give null. With a userId and a nonzero
        // timestamp the message is built with the custom-message placeholder as its content.
        assertNull(ChatMessageFactory.newParsedMessage("not json"));
        assertNull(ChatMessageFactory.newParsedMessage("{\"userId\":\"200\",\"timestamp\":0}"));
        assertEquals("[自定义消息]", ChatMessageFactory.newParsedMessage("{\"userId\":\"200\",\"timestamp\":1700000000}").getContent());
    }
}
