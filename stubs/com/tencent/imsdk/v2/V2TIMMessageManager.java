// Stand-in for the Tencent IM SDK's message manager: creates messages, hands sent ones to ImServer and records deletions and read marks.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    /** Messages deleted through deleteMessages, users whose history was cleared or marked read (null: all). */
    public final List<V2TIMMessage> deleted = new CopyOnWriteArrayList<>();
    public final List<String> cleared = new CopyOnWriteArrayList<>();
    public final List<String> markedRead = new ArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = newOutgoing(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage message = newOutgoing(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        message.imageElem = new V2TIMImageElem(imagePath);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = newOutgoing(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        message.customElem = new V2TIMCustomElem(data);
        return message;
    }

    private V2TIMMessage newOutgoing(int elemType) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = elemType;
        message.self = true;
        message.read = true;
        message.sender = V2TIMManager.getInstance().getLoginUser();
        ImServer.create(message);
        return message;
    }

    /**
     * Sends a C2C message: it gets its seq at once (status sending); the
     * server's answer comes later through the callback. Returns the message id.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        return ImServer.send(message, receiver, callback);
    }

    /** Deletes the server's copies; the message objects the app holds (and may store) keep their state. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        deleted.addAll(messages);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        cleared.add(userID);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markedRead.add(userID);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
