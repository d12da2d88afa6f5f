package unnamed;

import com.mm.michat.app.MiChatApplication;

/**
 * Brings the unread count of the stored conversations into the app when the IM listener starts.
 */
public class MessageSyncManager {
    private static final MessageSyncManager instance = new MessageSyncManager();

    public static MessageSyncManager getInstance() {
        return instance;
    }

    public void start() {
        int unread = 0;
        for (String userId : ConversationDb.queryUnreadUserIds()) {
            unread += ConversationDb.getUnReadCount(userId);
        }
        MiChatApplication.counterF = unread;
    }
}
