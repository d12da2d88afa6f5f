package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

import org.json.JSONObject;

/**
 * The shown text of a text message: a JSON text with "text" (and "nickname") gives those, plain
 * text is shown as it is with the sender's nickname. Other messages have none (null).
 */
public class MessageContentParser2 {

    public static TextMessageContent parse(ChatMessage message) {
        if (!(message instanceof TextMessage)) {
            return null;
        }
        TextMessageContent content = new TextMessageContent();
        content.text = message.getContent();
        content.nickname = message.getTimMessage().getNickName();
        String raw = message.getContent();
        if (raw != null && raw.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(raw);
                if (json.has("text")) {
                    content.text = json.optString("text");
                    content.nickname = json.optString("nickname", content.nickname);
                }
            } catch (Exception e) {
                // plain text that starts with a brace
            }
        }
        return content;
    }

    public static TextMessageContent parseText(ChatMessage message) {
        return parse(message);
    }
}
