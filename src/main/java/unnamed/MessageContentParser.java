package unnamed;

import com.google.gson.Gson;
import com.mm.michat.chat.model.GiftMessageInfo;

import org.json.JSONObject;

/**
 * Reads the bodies of custom messages.
 */
public class MessageContentParser {

    /** The gift of a gift message ("CustomInfo"), null when there is none. */
    public static GiftMessageInfo parseGift(String remark) {
        try {
            JSONObject info = new JSONObject(remark).optJSONObject("CustomInfo");
            return info == null ? null : new Gson().fromJson(info.toString(), GiftMessageInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** A disappearing message: the row with its expiry ("expire_time", seconds), null without one. */
    public static ChatMessage2 parseSnapMessage(String text) {
        try {
            JSONObject json = new JSONObject(text);
            if (!json.has("expire_time")) {
                return null;
            }
            ChatMessage2 message = new ChatMessage2();
            message.expireTime = json.optLong("expire_time");
            message.setText(text);
            return message;
        } catch (Exception e) {
            return null;
        }
    }
}
