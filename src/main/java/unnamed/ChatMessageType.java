package unnamed;

/**
 * The row kinds of MessageType under the names the receive side uses.
 */
public class ChatMessageType extends MessageType {
    public static final String MATCHED = VIDEO_CALL;
    public static final String GIFT = MESSAGE_8907;
    public static final String REWARD = MESSAGE_8908;
    public static final String CALLING = MESSAGE_8909;
    public static final String SPEECH_BACKGROUND = MESSAGE_9001;
}
