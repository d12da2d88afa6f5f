package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * A chat message was received or sent and stored.
 */
public class ChatMessageEvent {
    public ChatMessage chatMessage;

    public ChatMessageEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }
}
