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

    public String getBoundUser() {
        return new PrefHelper("chatsession").getString("userid");
    }
}
