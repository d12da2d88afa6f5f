package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The users whose chat records this run has opened.
 */
public class ChatRecordManager {
    private static ChatRecordManager instance = new ChatRecordManager();
    public final Set<String> users = new CopyOnWriteArraySet<>();

    public static ChatRecordManager getInstance() {
        return instance;
    }

    public void clear() {
        users.clear();
    }

    /** Starts over, bound to the current chat session. */
    public static void reset(Context context) {
        instance = new ChatRecordManager();
        String user = ChatSessionHelper.getInstance().getCurrentSession(context);
        if (!StringUtils.isEmpty(user)) {
            instance.users.add(user);
        }
    }
}
