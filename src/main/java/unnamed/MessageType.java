package unnamed;

/**
 * The kinds of stored chat rows. Custom codes 813, 814, 815, 8907-8909 and 9001 have kinds of
 * their own.
 */
public class MessageType {
    public static final String TEXT = "text";
    public static final String IMAGE = "image";
    public static final String CUSTOM = "custom";
    public static final String VOICE = "voice";
    public static final String VIDEO = "video";
    public static final String VIDEO_CALL = "video_call";
    public static final String MESSAGE_8907 = "truth";
    public static final String MESSAGE_8908 = "truth_reply";
    public static final String MESSAGE_8909 = "share_honor";
    public static final String MESSAGE_9001 = "game_invite";
    public static final String REVOKE = "revoke";
}
