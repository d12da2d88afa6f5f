package unnamed;

/**
 * Names of preference files shared by several screens.
 */
public class PreferenceKeys {
    public static final String SP_SETTING = "setting";
    public static final String DEFAULT_NAME = PrefHelper.DEFAULT_NAME;
    /** The gift panel's preferences. */
    public static final String GIFT_PREFS_NAME = "gift";
    public static final String giftPref = GIFT_PREFS_NAME;

    /** The user's own profile as the backend last sent it. */
    public static final String USER_PREFS = "userinfo";
}
