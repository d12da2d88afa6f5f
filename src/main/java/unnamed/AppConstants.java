package unnamed;

/**
 * Constants of the app and of its backend protocol.
 */
public class AppConstants {
    public static final String hostPrefix = "http://";
    /** The backend host used until the pref common/currentHost names another: this machine. */
    public static final String defaultHost = "127.0.0.1";
    /** The backend's port; the backend stand-in sets the one it listens on. */
    public static int hostPort = 18931;

    /** The key of the backend's encrypted fields (phone numbers, push urls). */
    public static String getDefaultValue() {
        return "michat-protocol-key";
    }

    public static class Keys {
        /** Prefix of the keys kept per user. */
        public static final String userPrefix = "user_";
    }

    public static class Knapsack {
        /** Prefix of the backpack's "new gifts" marks. */
        public static final String KEY_PREFIX = "knapsack_";
    }

    public static class SpKeys {
        public static final String SYS_PARAM_KEY = "sys_param";
    }


    public static class USEINFO {
        /** The stored envelope of the user's own profile (PersonalInfo in its data). */
        public static final String KEY = "user_info";
    }
}
