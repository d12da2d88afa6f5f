/*
 * Sends app ChatMessages to one fixed peer through the V2TIM message manager, at a fixed priority.
 * Sends and resends are stored: once the SDK returns a message id, the message is handed to
 * ChatNotifier, and when the SDK answers, ChatMessageManager either marks it or records the error.
 * Recalls skip this bookkeeping and only report to the callback.
 */
package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

/**
 * Sends chat messages to one user through the IM. A sent message is stored at once (sending),
 * then marked sent or failed when the IM answers.
 */
public class ChatSender {
    private final String peer;
    private final int priority;

    public ChatSender(String peer, int priority) {
        this.peer = peer;
        this.priority = priority;
    }

    public void sendMessage(ChatMessage message, ResultCallback<ChatMessage> callback) {
        send(message, false, true, callback);
    }

    public void resendMessage(ChatMessage message, boolean onlineUserOnly, ResultCallback<ChatMessage> callback) {
        send(message, onlineUserOnly, true, callback);
    }

    /** Sends the revoke message for a message; it is not a chat row of its own. */
    public void recallMessage(ChatMessage message, ResultCallback<ChatMessage> callback) {
        send(message, false, false, callback);
    }

    private void send(final ChatMessage message, boolean onlineUserOnly, final boolean store, final ResultCallback<ChatMessage> callback) {
        // The id the SDK returns is used after the call. A null id means nothing is handed to
        // ChatNotifier.
        String msgId = V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), peer, null, priority,
                onlineUserOnly, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        if (store) {
                            // On success, a stored message goes through markMessageRead with the
                            // app's message object, not the SDK's sent copy.
                            ChatMessageManager.getInstance().markMessageRead(message);
                        }
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failure is only recorded for stored messages that already carry a
                        // message id.
                        if (store && message.getMsgId() != null) {
                            ChatMessageManager.getInstance().updateMessageResult(message, code, desc);
                        }
                        if (callback != null) {
                            callback.onFail(code, desc);
                        }
                    }
                });
        // Runs right after sendMessage returns, apart from the outcome callbacks.
        if (store && msgId != null) {
            ChatNotifier.getInstance().handleNewMessage(message.getTimMessage(), peer, msgId);
        }
    }
}
