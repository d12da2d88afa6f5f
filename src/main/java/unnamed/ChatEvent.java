package unnamed;

/**
 * Chat data was cleared: "chattingrecords", "allcache" or "sessionlist".
 */
public class ChatEvent {
    public String type;

    public ChatEvent(String type) {
        this.type = type;
    }
}
