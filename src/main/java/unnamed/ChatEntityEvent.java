package unnamed;

import com.mm.michat.liveroom.model.ChatEntity;

/**
 * A live-room chat entry arrived by IM.
 */
public class ChatEntityEvent {
    public ChatEntity chatEntity;

    public ChatEntityEvent(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }
}
