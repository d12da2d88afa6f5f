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
    /** The names the chat list uses for the same kinds. */
    public static final String PHOTO = IMAGE;
    public static final String VIDEO_ALT = VIDEO_CALL;
    public static final String VOICE_ALT = "voice_alt";
    public static final String TRUTH = MESSAGE_8907;
    public static final String GAME_INVITE = MESSAGE_9001;
    public static final String SHARE_HONOR = MESSAGE_8909;
    public static final String GIFT = "gift";
}
