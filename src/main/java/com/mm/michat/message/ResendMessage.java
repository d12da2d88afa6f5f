/*
 * Resends a message the chat list already shows. resend() records the list adapter, the original
 * row, its peer and a new ChatSender, then rebuilds a text, image, voice or video message from the
 * row. sendMessage turns that message into a new row bean and shows it through notifyAdapter,
 * which first takes the original row out through clearCurrent. It then sends the message with the
 * ChatSender. The send callback sets the new row to SUCCESS or FAILED through markSent or
 * markFailed. resend() must run before any send, because only it sets chatService, peerId and
 * currentMessage.
 */
package com.mm.michat.message;

import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomVideoInfo;
import com.mm.michat.chat.model.CustomVoiceInfo;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import bolts.Task;

import unnamed.ChatMessage2;
import unnamed.ChatMessageManager;
import unnamed.ChatMessageType;
import unnamed.ChatSender;
import unnamed.ImageMessage;
import unnamed.MessageListAdapter;
import unnamed.MessageStatus;
import unnamed.ResultCallback;
import unnamed.TextMessage;

/**
 * Process-wide singleton that holds the state of one resend at a time. Each resend() call
 * overwrites adapter, currentMessage, peerId and chatService. sendMessage captures the adapter
 * when a send starts, and that send's callbacks update through the captured adapter.
 */
public class ResendMessage {
    /**
     * Created on the first getInstance call and then shared by all callers, so the fields below
     * hold whichever resend ran last.
     */
    public static ResendMessage instance = null;

    public MessageListAdapter<ChatMessage2> adapter = null;
    public ChatMessage2 currentMessage = null;
    public ChatSender chatService = null;
    public String peerId;

    private static String TAG = "ResendMessage";

    public static String getTag() {
        return TAG;
    }

    /**
     * Lazily creates the shared instance on the first call; every later call returns that same
     * object.
     */
    public static ResendMessage getInstance() {
        if (instance == null) {
            instance = new ResendMessage();
        }
        return instance;
    }

    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT, MSG_TYPE_CANCEL
    }

    /**
     * Builds an image message from the row's image content. If building throws, sendMessage is
     * never reached, so the original row stays in the list unchanged.
     */
    private void resendImage(final ChatMessage2 chatBean) {
        //构造一个聊天图片消息
        try {
            ImageMessage imageMessage = new ImageMessage(chatBean.getImageContent());
            sendMessage(imageMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new bean comes from ChatMessageManager.createChatBean for the current peerId, with -1 as
     * its third argument. It is shown at once and later set to SUCCESS or FAILED by the callback,
     * so the row reflects the send result without a reload.
     */
    private void sendMessage(ChatMessage message) {
        try {
            final ChatMessage2 chatBean = ChatMessageManager.createChatBean(message, peerId, -1);
            final MessageListAdapter<ChatMessage2> sendAdapter = adapter;
            Task.call(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
            // The new row is added before the network call so it appears at once. notifyAdapter
            // also removes the row being resent, so the list never shows both copies.
            notifyAdapter(chatBean);
            // chatService is only assigned in resend(). If this call throws, the exception is
            // printed after the new row has already been added and the old one removed.
            chatService.sendMessage(message, new ResultCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    Log.i(getTag(), "chatService.sendMessage ok mAdapter = " + sendAdapter);
                    markSent(chatBean, sendAdapter);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(getTag(), "sendMessage failed  error = " + error + " msessage = " + message);
                    markFailed(chatBean, sendAdapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a plain text message from the row's text content. As with images, an exception
     * before sendMessage leaves the original row untouched.
     */
    private void resendText(ChatMessage2 chatBean) {
        try {
            TextMessage textMessage = new TextMessage(chatBean.getTextContent());
            sendMessage(textMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the original row, then places the new bean at the head of the list. The sequence
     * call receives the adapter's first message's seq, or 0 when the list is empty, along with the
     * bean's own seq. The bean is set to status 1 before insertion. With a null adapter nothing is
     * removed or added. A null bean skips the sequence and status steps but is still passed to
     * addMessageFirst.
     */
    public void notifyAdapter(ChatMessage2 chatBean) {
        try {
            clearCurrent();
            if (adapter != null) {
                if (chatBean != null) {
                    if (adapter.getFirstMessage() != null) {
                        chatBean.updateSequence(chatBean.getSeq(), adapter.getFirstMessage().getSeq());
                    } else {
                        chatBean.updateSequence(chatBean.getSeq(), 0);
                    }
                    chatBean.setStatus(1);
                }
                adapter.addMessageFirst(chatBean, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * currentMessage must already be set; resend() sets it before any send. A current message with
     * status 3 is deleted from the store, as its resent copy replaces it, before its row is removed
     * from the adapter.
     */
    public void clearCurrent() {
        if (adapter != null) {
            if (currentMessage.getStatus() == 3) {
                if (currentMessage != null) {
                    currentMessage.setStatus(MessageStatus.DELETED);
                    ChatMessageManager.getInstance().deleteMessageRecord(currentMessage);
                }
            }
            // The row is removed whatever its status; only status 3 also deletes the stored record
            // first.
            adapter.removeMessage(currentMessage);
        }

    }

    /**
     * Fields are overwritten before dispatch, because the helpers read adapter, peerId and
     * chatService from them. CUSTOM and any type not listed send nothing, so clearCurrent never
     * runs and the original row stays. A null message type makes equals throw; the catch prints it
     * and nothing is sent.
     */
    public void resend(ChatMessage2 message, MessageListAdapter<ChatMessage2> adapter) {
        try {
            this.adapter = adapter;
            this.currentMessage = message;
            this.peerId = message.getPeerId();
            // A new ChatSender is built for each resend, for the message's peer, with 1 as its
            // second argument.
            chatService = new ChatSender(message.getPeerId(), 1);

            //判断消息类型（文本、图片）
            if (currentMessage.getMessageType().equals(ChatMessageType.TEXT)) {

                resendText(message);

            } else if (currentMessage.getMessageType().equals(ChatMessageType.IMAGE)) {
                resendImage(message);
            } else if (currentMessage.getMessageType().equals(ChatMessageType.CUSTOM)) {
                // custom messages are not resent
            } else if (currentMessage.getMessageType().equals(ChatMessageType.VOICE)) {
                resendVoice(message);
            } else if (currentMessage.getMessageType().equals(ChatMessageType.VIDEO)) {
                resendVideo(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the adapter is null, the bean's status is left unchanged.
     */
    public void markFailed(ChatMessage2 chatBean, MessageListAdapter<ChatMessage2> target) {
        try {
            if (target != null) {
                chatBean.setStatus(MessageStatus.FAILED);
                target.updateMessage(chatBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets SUCCESS and refreshes the row on the adapter captured when the send started. A null
     * target leaves the bean's status unchanged, the same as in markFailed.
     */
    public void markSent(ChatMessage2 chatBean, MessageListAdapter<ChatMessage2> target) {
        try {
            if (target != null) {
                chatBean.setStatus(MessageStatus.SUCCESS);
                target.updateMessage(chatBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a video message from the JSON in the row's content. All six keys are required,
     * since JSONObject's getLong and getString throw when a key is missing. The catch then drops
     * the resend before any row changes.
     */
    public void resendVideo(ChatMessage2 chatBean) {
        try {
            JSONObject jsonObject = new JSONObject(chatBean.getContent());
            long video_duration = jsonObject.getLong("video_duration");
            String video_path = jsonObject.getString("video_path");
            String video_conver_path = jsonObject.getString("video_conver_path");
            String video_url = jsonObject.getString("video_url");
            String video_conver_url = jsonObject.getString("video_conver_url");
            String receive_id = jsonObject.getString("video_receive_id");
            CustomVideoInfo customVideoInfo = new CustomVideoInfo(video_conver_url, video_url, video_duration, video_path, video_conver_path, receive_id);
            CustomMessage customMessage = new CustomMessage(customVideoInfo);
            sendMessage(customMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike video, which reads the row's content, voice reads its JSON from extraData. All four
     * keys must be present, or the resend is dropped with the original row left in place.
     */
    public void resendVoice(ChatMessage2 chatBean) {
        try {
            JSONObject jsonObject = new JSONObject(chatBean.extraData);
            String voice_url = jsonObject.getString("voice_url");
            long voice_duration = jsonObject.getLong("voice_duration");
            String voice_path = jsonObject.getString("voice_path");
            String voice_receive_id = jsonObject.getString("voice_receive_id");
            CustomMessage customMessage = new CustomMessage(new CustomVoiceInfo(voice_url, voice_duration, voice_path, voice_receive_id));
            sendMessage(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
