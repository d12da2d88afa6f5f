package unnamed;

import android.content.Context;

/**
 * Which user the local chat session belongs to.
 */
public class ChatSessionHelper {
    private static final ChatSessionHelper instance = new ChatSessionHelper();

    public static ChatSessionHelper getInstance() {
        return instance;
    }

    public void bindUser(Context context, String userid) {
        new PrefHelper("chatsession").putString("userid", userid);
    }

    /** The user whose chat session is open, "" for none. */
    public static String SESSION_ID = "";

    public String getCurrentSession(Context context) {
        return getBoundUser();
    }

    public void setCurrentSession(String sessionId) {
        SESSION_ID = sessionId == null ? "" : sessionId;
    }

    public String getBoundUser() {
        return new PrefHelper("chatsession").getString("userid");
    }
}
