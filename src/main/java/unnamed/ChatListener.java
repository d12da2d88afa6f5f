/*
 * Callback contract for stored chat rows: implementers get whole rows on receive, send and delete,
 * and a peer id plus message keys (id, seq, random) for status, read, progress and extra changes.
 */
package unnamed;

/**
 * Told of changes to stored chat rows (the open chat's list listens).
 */
public interface ChatListener {
    void onReceive(ChatMessage2 message);

    void onSend(ChatMessage2 message);

    void onMessageStatusChanged(String peerId, String msgID, long seq, long random, int err, String errMsg);

    void onMessageRead(String peerId, String msgID, long seq, long random);

    void onMessagesRead(String peerId, long seq);

    void onMessageProgress(String peerId, String msgId, String type, double progress);

    void onMessageExtraUpdated(String peerId, String msgId, String type, String extra);

    void onMessageDeleted(ChatMessage2 message);
}
