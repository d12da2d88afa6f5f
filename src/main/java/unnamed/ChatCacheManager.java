/*
 * Fans changes to stored chat rows out to the registered ChatListeners, one method per kind of
 * change. Listeners can be added or removed while a dispatch is running. Each call reaches every
 * listener in order of registration.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each change of the stored chat rows on to the listeners.
 */
public class ChatCacheManager {
    /**
     * A copy-on-write list, so a listener removing itself inside a callback does not disturb the
     * loop in progress.
     */
    private final List<ChatListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ChatListener listener) {
        // A listener added twice is kept once, so it is not called twice per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChatListener listener) {
        listeners.remove(listener);
    }

    /** A row was inserted (sent or received) or logically deleted. */
    public void cacheChanged(ChatMessage2 message) {
        for (ChatListener l : listeners) {
            // Deletion is checked first, so a deleted self-sent row reaches onMessageDeleted, not
            // onSend.
            if (message.status == MessageStatus.STATUS_DELETED) {
                l.onMessageDeleted(message);
            } else if (message.self == 1) {
                l.onSend(message);
            } else {
                l.onReceive(message);
            }
        }
    }

    public void cacheInsert(ChatMessage2 message) {
        for (ChatListener l : listeners) {
            l.onReceive(message);
        }
    }

    /** A new row was saved with its time. */
    public void cacheTime(ChatMessage2 message) {
        // Always dispatches as onReceive, whatever the row's self flag.
        cacheInsert(message);
    }

    public void cacheExpire(String userId, long expire) {
        for (ChatListener l : listeners) {
            // Sends an empty message id with type "expire_time" and the expiry written as decimal
            // text, so 1700 becomes "1700".
            l.onMessageExtraUpdated(userId, "", "expire_time", String.valueOf(expire));
        }
    }

    public void cacheColumn(String userId, String msgId, String type, String value) {
        for (ChatListener l : listeners) {
            l.onMessageExtraUpdated(userId, msgId, type, value);
        }
    }

    public void cacheDouble(String userId, String msgId, String type, double value) {
        for (ChatListener l : listeners) {
            l.onMessageProgress(userId, msgId, type, value);
        }
    }

    public void cacheResult(String userId, String msgId, long rand, long seq, int code, String desc) {
        for (ChatListener l : listeners) {
            // Takes rand before seq but passes seq before rand to the listener, so keep that order
            // when changing either side.
            l.onMessageStatusChanged(userId, msgId, seq, rand, code, desc);
        }
    }

    public void cacheRead(String userId, String msgId, long rand, long seq) {
        for (ChatListener l : listeners) {
            // The same swap as cacheResult: rand and seq arrive as rand, seq and leave as seq,
            // rand.
            l.onMessageRead(userId, msgId, seq, rand);
        }
    }

    public void cachePeerRead(String userId, long seq) {
        for (ChatListener l : listeners) {
            l.onMessagesRead(userId, seq);
        }
    }
}
