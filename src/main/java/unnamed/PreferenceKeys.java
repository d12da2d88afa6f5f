package unnamed;

/**
 * Names of preference files shared by several screens.
 */
public class PreferenceKeys {
    public static final String SP_SETTING = "setting";
}
