/*
 * Recalls a sent message. revoke() copies the row's random, sequence and timestamp into a
 * CustomMessage for the logged-in user, then asks a new ChatSender for the row's peer to recall
 * it. On success with the revoke type, the returned message is deleted through ChatMessageManager
 * and the local row is saved with empty text. On failure the error is logged and a toast is shown.
 * The ChatSender lives in a static field that each revoke() replaces.
 */
package com.mm.michat.message;

import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.login.entity.UserSession;

import unnamed.ChatMessage2;
import unnamed.ChatMessageManager;
import unnamed.ChatSender;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class RevokeMessage {
    public static RevokeMessage instance = null;
    /**
     * Static, so it is shared by all calls and replaced by each revoke() before sendRevoke uses
     * it.
     */
    private static ChatSender chatService;

    public static String getTag() {
        return TAG;
    }

    private static String TAG = "RevokeMessage";

    public static RevokeMessage getInstance() {
        if (instance == null) {
            instance = new RevokeMessage();
        }
        return instance;
    }


    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT, MSG_TYPE_REVOKE
    }


    /**
     * The local cleanup runs only for MSG_TYPE_REVOKE; any other type does nothing on success. The
     * row is kept but saved with empty text, so it stays in the history as a blank entry.
     */
    private void sendRevoke(final ChatMessage chatMessage, final Enum_MSG_TYPE type, final ChatMessage2 chatBean) {

        chatService.recallMessage(chatMessage, new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                if (type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {
                    if ((chatMessage != null)) {
                        ChatMessageManager.getInstance().deleteRemoteMessage(data);
                    }
                    if (chatBean != null) {
                        chatBean.setText("");
                        ChatMessageManager.getInstance().saveMessage(chatBean);
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(getTag(), "error =-" + error + " message = " + message);
                ToastUtil.show("消息撤回失败");
            }
        });

    }

    public void revoke(ChatMessage2 chatBean) {
        long random = 0;
        long Seq;
        long timestamp;
        CustomMessage customMessage;

        {
            random = chatBean.getRandom();
            Seq = chatBean.getSeq();
            timestamp = chatBean.getTimestamp();
            chatService = new ChatSender(chatBean.getPeerId(), 1);
            // random, timestamp and Seq from the row identify the original message for the recall;
            // the sender id comes from UserSession.
            customMessage = new CustomMessage(UserSession.getInstance().getUserid(), "", random, timestamp, Seq);
            sendRevoke(customMessage, Enum_MSG_TYPE.MSG_TYPE_REVOKE, chatBean);
        }
    }

}
