/*
 * Wraps an IM SDK V2TIMMessage as a ChatMessage: either a given message, or a new text message
 * made by the SDK's message manager. Each two- and three-argument constructor starts from the text
 * constructor and then stores a small JSON object as the message's cloud custom data, which
 * getContent does not read.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.defense.bean.UserActionBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A text chat message. What goes with the text (the send mode, a type, a flag, a user action) is
 * carried in the message's cloud custom data.
 */
public class TextMessage extends ChatMessage {

    public TextMessage(V2TIMMessage message) {
        timMessage = message;
    }

    public TextMessage(String text) {
        timMessage = V2TIMManager.getMessageManager().createTextMessage(text);
    }

    public TextMessage(String text, String mode) {
        this(text);
        // The custom data is a fresh JSON object, e.g. {"mode":"a"}; the constructors below differ
        // only in the keys and value types.
        JsonObject data = new JsonObject();
        data.addProperty("mode", mode);
        timMessage.setCloudCustomData(data.toString());
    }

    public TextMessage(String text, int type) {
        this(text);
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        timMessage.setCloudCustomData(data.toString());
    }

    public TextMessage(String text, boolean hasSent) {
        this(text);
        JsonObject data = new JsonObject();
        data.addProperty("hasSent", hasSent);
        timMessage.setCloudCustomData(data.toString());
    }

    public TextMessage(String text, UserActionBean userAction, boolean isTrueHeart) {
        this(text);
        JsonObject data = new JsonObject();
        // Gson turns the whole action bean into a nested object next to the boolean.
        data.add("useraction", new Gson().toJsonTree(userAction));
        data.addProperty("trueheart", isTrueHeart);
        timMessage.setCloudCustomData(data.toString());
    }

    @Override
    public String getContent() {
        // A wrapped message with no text element reads as empty text.
        return timMessage.getTextElem() == null ? "" : timMessage.getTextElem().getText();
    }
}
