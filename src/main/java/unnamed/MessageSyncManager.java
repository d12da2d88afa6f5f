package unnamed;

import com.mm.michat.app.MiChatApplication;

/**
 * Brings the unread count of the stored conversations into the app (counterF) when the IM listener
 * starts and whenever the stored counts change.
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
