/*
 * Static factory methods that build chat messages, mostly CustomMessage or TextMessage, by
 * choosing the matching constructor for the given inputs. Only newParsedMessage can return null,
 * and only newGiftMessage picks a constructor based on a value. None of the methods keep state, so
 * they can be called in any order.
 */
package unnamed;

import android.text.TextUtils;

import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.defense.bean.UserActionBean;
import com.mm.michat.personal.entity.DemandPhoBean;

public class ChatMessageFactory {
    public static ChatMessage newCustomMessage(String sex, String author, String url, String title, String age,
                                               String bhw, String height, String desrc,String userid) {
        return new CustomMessage(sex, author, url, title, age, bhw, height, desrc,userid);
    }

    public static ChatMessage newDemandPhoMessage(DemandPhoBean demandPhoBean) {
        return new CustomMessage(demandPhoBean);
    }
    public static ChatMessage newStringPairMessage(String key, String value) {
        return new CustomMessage(key, value);
    }

    public static ChatMessage newGiftMessage(CustomGiftInfo customGiftInfo, String key) {
        // TextUtils.equals is null-safe, so a null key falls through to the single-argument gift
        // constructor. Only the exact key "private_gift" selects the two-argument form.
        if(TextUtils.equals(key,"private_gift")){
            return new CustomMessage(customGiftInfo,"private_gift");
        }
        return new CustomMessage(customGiftInfo);
    }

    public static ChatMessage newLocationMessage(LocationInfoBean locationInfoBean) {
        return new CustomMessage(locationInfoBean);
    }

    public static ChatMessage newSimpleMessage(String key) {
        return new CustomMessage(key);
    }

    public static ChatMessage newParsedMessage(String key) {
        // Null is returned in three cases: the parse yields nothing, the sender is empty, or the
        // timestamp is zero or negative. For example, a timestamp of 0 returns null even when a
        // sender is present.
        ChatMessage2 chatMessageFromjson = ChatDbHelper.parseMessage(key);
        if (chatMessageFromjson == null) {
            return null;
        }
        String sender = chatMessageFromjson.getSender();
        long timestamp = chatMessageFromjson.getTimestamp();
        if(TextUtils.isEmpty(sender) || timestamp <= 0) {
            return null;
        }
        return new CustomMessage(sender, timestamp);
    }

    public static ChatMessage newRecordMessage(String voiceUrl, ChatMessage2 chatMessage) {
        // The source message's random value becomes the message id, and its seq value is passed as
        // the duration. The second constructor argument is always the empty string.
        long msgid = chatMessage.getRandom();
        long timestamp = chatMessage.getTimestamp();
        long duration = chatMessage.getSeq();
        return new CustomMessage(voiceUrl, "", msgid, timestamp, duration);
    }

    public static ChatMessage newTruthMessage(TruthMessageSendBean truthMessageSendBean, Boolean showOnLeft) {
        return new CustomMessage(truthMessageSendBean, showOnLeft);
    }

    public static ChatMessage newPlainMessage(String message) {
        // Wraps the string in an ImageMessage rather than a TextMessage.
        return new ImageMessage(message);
    }

    public static ChatMessage newCharSequenceMessage(CharSequence message) {
        // A null message throws NullPointerException at toString before any message is built.
        return new TextMessage(message.toString());
    }

    public static ChatMessage newTypedMessage(String message, int type) {
        return new TextMessage(message, type);
    }

    public static ChatMessage newUserActionMessage(String userAction, UserActionBean userActionBean, boolean isTrueHeart) {
        return new TextMessage(userAction,userActionBean,isTrueHeart);
    }

    public static ChatMessage newNamedMessage(String action, String username) {
        return new TextMessage(action,username);
    }

    public static ChatMessage newFlaggedMessage(String action, boolean hasSent) {
        return new TextMessage(action,hasSent);
    }
}
