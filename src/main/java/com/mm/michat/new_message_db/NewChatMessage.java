/*
 * Converts one Tencent IM V2TIMMessage into two records: a ChatMessage2 row for the chat and a
 * ConversationBean for the conversation list. Each constructor picks the row's message type from
 * the element type; for custom elements it also uses the integer type argument. It then fills both
 * beans and hands them to ChatMessageManager.saveMessageTime and ConversationDb.saveRecord. The
 * first constructor converts the raw message itself and uses fillSimpleBean and
 * fillConversionBean. The second takes a ready ChatMessage with an optional quote and parsed text,
 * uses insertCommonBean and insertConversionBean, and also refreshes the stored nickname and
 * avatar. The static helpers build local system rows without any V2TIMMessage.
 */
package com.mm.michat.new_message_db;

import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.model.AcceptCallNoUnread;
import com.mm.michat.login.entity.UserSession;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.ChatMessage2;
import unnamed.ChatMessageManager;
import unnamed.ChatMessageType;
import unnamed.ChatMessageUtil;
import unnamed.ConversationBean;
import unnamed.ConversationDb;
import unnamed.ErrorLogger;
import unnamed.FollowCache;
import unnamed.ImageMessage;
import unnamed.MessageStatus;
import unnamed.TextMessageContent;
import unnamed.VoiceDownloader;

public class NewChatMessage {
    /**
     * The source message. Every fill method reads ids, status and flags from it, so it must be set
     * before they run.
     */
    public V2TIMMessage v2Message;
    public ConversationBean conversationBean;
    /**
     * Stays null when a constructor returns early for a null message, an empty user id or a failed
     * conversion.
     */
    public ChatMessage2 messageBean = null;
    public static String TAG = "NewChatMessage";
    /**
     * Converted form of v2Message. The fill methods read its content and remark, and for types 814
     * and 815 the remark is parsed as JSON.
     */
    public ChatMessage chatMessage = null;

    public NewChatMessage() {
    }

    /**
     * Builds a CUSTOM row from the peer's side, marked SUCCESS, with a fixed content label and the
     * text as its body. A time of zero or less falls back to the current Unix time in seconds.
     * That seconds value also becomes the msgId: time 1000 gives msgId "1000" and timestamp 1000.
     * Empty text returns null.
     */
    public static ChatMessage2 createSystemMessageWithTime(long time, String userid, String text) {

        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            long currentTimeSeconds = time;
            if (currentTimeSeconds <= 0) {
                currentTimeSeconds = System.currentTimeMillis() / 1000;
            }
            ChatMessage2 messageBean = new ChatMessage2();
            messageBean.setMessageType(ChatMessageType.CUSTOM);
            messageBean.setPeerId(userid);
            messageBean.setMsgId(currentTimeSeconds + "");
            messageBean.setTimestamp(currentTimeSeconds);
            messageBean.setContent("[系统消息]");
            messageBean.setText(text);
            messageBean.setStatus(MessageStatus.SUCCESS);
            messageBean.setSelf(0);
            return messageBean;

        } catch (Exception e) {
            AppLog.log("insertSystemNoticeMessage ,e:" + e.getMessage());
        }

        return null;
    }

    /**
     * Passes time 0, so the current time in seconds becomes both the timestamp and the msgId.
     */
    public static ChatMessage2 createSystemMessage(String userid, String text) {
        return createSystemMessageWithTime(0, userid, text);
    }

    /**
     * Like createSystemMessage, but the msgId is the given argument, so it does not follow the
     * timestamp. The method is static synchronized, so calls are serialised on the class.
     */
    public static synchronized ChatMessage2 createSystemMessageWithId(String userid, String text, String msgId) {

            if (TextUtils.isEmpty(text)) {
                return null;
            }
        try {
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            ChatMessage2 messageBean = new ChatMessage2();
            messageBean.setMessageType(ChatMessageType.CUSTOM);
            messageBean.setPeerId(userid);
                messageBean.setMsgId(msgId);
            messageBean.setTimestamp(currentTimeSeconds);
            messageBean.setContent("[系统消息]");
            messageBean.setText(text);
            messageBean.setStatus(MessageStatus.SUCCESS);
            messageBean.setSelf(0);
            return messageBean;
        } catch (Exception e) {
            AppLog.log("insertSystemNoticeMessage ,e:" + e.getMessage());
        }
        return null;
    }

    public V2TIMMessage getV2Message() {
        return v2Message;
    }

    public ChatMessage2 getMessageBean() {
        return messageBean;
    }

    /**
     * Direction 1 (own rows) maps to SEND, and any other value to RECEIVE. Unlisted element types
     * return null. Both v2Message and messageBean must be non-null.
     */
    public MessageType getMessageType() {
        switch (v2Message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                if (messageBean.getDirection() == 1) {
                    return MessageType.SEND_TEXT;
                } else {
                    return MessageType.RECEIVE_TEXT;
                }
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                if (messageBean.getDirection() == 1) {
                    return MessageType.SEND_CUSTOM;
                } else {
                    return MessageType.RECEIVE_CUSTOM;
                }
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                if (messageBean.getDirection() == 1) {
                    return MessageType.SEND_IMAGE;
                } else {
                    return MessageType.RECEIVE_IMAGE;
                }
            default:
                return null;
        }

    }

    /**
     * Fills the chat row and hands it to saveMessageTime. Ids, random, sequence, timestamp, status
     * and flags come from v2Message; peerId is curUserId. The text is chatMessage's remark, which
     * the second constructor may already have replaced with the quote's remark. Any exception
     * skips the save and is logged.
     */
    public synchronized void
    insertCommonBean(ChatMessage2 messageBean, ChatMessage quoteMessage, TextMessageContent contentJson, String curUserId, int type) {
        //消息核心bean
        try {
            messageBean.setPeerId(curUserId);
            messageBean.setMsgId(v2Message.getMsgID());
            messageBean.setRandom(v2Message.getRandom());
            messageBean.setSeq(v2Message.getSeq());
            messageBean.setTimestamp(v2Message.getTimestamp());

            // Text elements use the parsed text when contentJson is given. Other elements, or text
            // without contentJson, keep chatMessage's raw content.
            if (chatMessage.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && contentJson != null) {
                messageBean.setContent(contentJson.text);
            } else {
                messageBean.setContent(chatMessage.getContent());
            }
            messageBean.setText(chatMessage.getRemark());
            // Types 1000 and 1001 also get an AV room id, which ChatMessageManager.parseAvRoomId
            // extracts from the remark.
            if (type == 1001 || type == 1000) {
                messageBean.setAvRoomId(ChatMessageManager.parseAvRoomId(chatMessage.getRemark()));
            }
            if (quoteMessage != null) {
                messageBean.setQuote(quoteMessage.getRemark());
            }

            // Maps the four SDK send states to MessageStatus one to one; any other SDK status
            // becomes OTHER.
            if (v2Message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                messageBean.setStatus(MessageStatus.SENDING);
            } else if (v2Message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                messageBean.setStatus(MessageStatus.SUCCESS);
            } else if (v2Message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                messageBean.setStatus(MessageStatus.FAILED);
            } else if (v2Message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                messageBean.setStatus(MessageStatus.DELETED);
            } else {
                messageBean.setStatus(MessageStatus.OTHER);
            }

            // own rows are drawn as sent (direction 1), as the voice rows already are
            messageBean.setDirection(v2Message.isSelf() ? 1 : 0);
            // The self and direction fields are both derived from isSelf and stored as 1 or 0.
            if (v2Message.isSelf()) {
                messageBean.setSelf(1);
            } else {
                messageBean.setSelf(0);
            }


            // Read and peer-read flags are stored as 1 or 0 rather than booleans.
            if (v2Message.isRead()) {
                messageBean.setRead(1);
            } else {
                messageBean.setRead(0);
            }
            if (v2Message.isPeerRead()) {
                messageBean.setPeerRead(1);
            } else {
                messageBean.setPeerRead(0);
            }


            // Each media helper acts only for its own kind: an ImageMessage, type 815 or type 814.
            // For any other row they change nothing.
            setImageBean(messageBean, chatMessage);
            setVideoBean(messageBean, chatMessage, type);
            setVoiceBean(messageBean, chatMessage, type);

            // Called last, so the row it receives already carries the media fields set just above.
            ChatMessageManager.getInstance().saveMessageTime(messageBean);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.error(TAG, " insertCommonBean Exception " + e.toString());
            Log.i(TAG, "insertCommonBean error" + chatMessage.getContent());
        }
    }

    /**
     * Same filling as insertCommonBean with three differences. msgId is the given argument instead
     * of v2Message's id. Content is always chatMessage's raw content. There is no quote. The first
     * constructor passes its userName argument here as the msgId.
     */
    public synchronized void fillSimpleBean(ChatMessage2 messageBean, String userId, String msgId,
                                            int futonType) {
        try {
            messageBean.setPeerId(userId);
            messageBean.setMsgId(msgId);
            messageBean.setRandom(v2Message.getRandom());
            messageBean.setSeq(v2Message.getSeq());
            messageBean.setTimestamp(v2Message.getTimestamp());
            messageBean.setContent(chatMessage.getContent());
            messageBean.setText(chatMessage.getRemark());

            if (futonType == 1001 || futonType == 1000) {
                messageBean.setAvRoomId(ChatMessageManager.parseAvRoomId(chatMessage.getRemark()));
            }

            if (v2Message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                messageBean.setStatus(MessageStatus.SENDING);
            } else if (v2Message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                messageBean.setStatus(MessageStatus.SUCCESS);
            } else if (v2Message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                messageBean.setStatus(MessageStatus.FAILED);
            } else if (v2Message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                messageBean.setStatus(MessageStatus.DELETED);
            } else {
                messageBean.setStatus(MessageStatus.OTHER);
            }

            // own rows are drawn as sent (direction 1), as the voice rows already are
            messageBean.setDirection(v2Message.isSelf() ? 1 : 0);
            if (v2Message.isSelf()) {
                messageBean.setSelf(1);
            } else {
                messageBean.setSelf(0);
            }


            if (v2Message.isRead()) {
                messageBean.setRead(1);
            } else {
                messageBean.setRead(0);
            }
            if (v2Message.isPeerRead()) {
                messageBean.setPeerRead(1);
            } else {
                messageBean.setPeerRead(0);
            }


            setImageBean(messageBean, chatMessage);
            setVideoBean(messageBean, chatMessage, futonType);
            setVoiceBean(messageBean, chatMessage, futonType);

            ChatMessageManager.getInstance().saveMessageTime(messageBean);


        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.error(TAG, " insertCommonBean Exception " + e.toString());
            Log.i(TAG, "insertCommonBean error" + chatMessage.getContent());
        }
    }

    /**
     * 插入会话
     */
    public synchronized void insertConversionBean(V2TIMMessage message, ConversationBean conversionBean,
                                                  ChatMessage quoteMessage, TextMessageContent contentJson, String userId, int
                                                          futonType) {
        // The id is reset to 0 on every fill, and the ids, sequence and timestamp are taken from
        // the message being stored.
        try {
            conversionBean.setId(0);
            conversionBean.setUserId(userId);
            conversionBean.setMsgId(message.getMsgID());
            conversionBean.setRandom(message.getRandom());
            conversionBean.setSeq(message.getSeq());
            conversionBean.setTimestamp(message.getTimestamp());

            // Nickname and avatar are copied only for incoming messages and only when non-empty.
            // Own messages and empty fields leave the bean's values as they were.
            if (!message.isSelf()) {
                if (!TextUtils.isEmpty(message.getNickName())) {
                    conversionBean.setNickname(message.getNickName());
                }

                if (!TextUtils.isEmpty(message.getFaceUrl())) {
                    conversionBean.setFaceUrl(message.getFaceUrl());
                }
            }

            if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                conversionBean.setStatus(MessageStatus.SENDING);
            } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                conversionBean.setStatus(MessageStatus.SUCCESS);
            } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                conversionBean.setStatus(MessageStatus.FAILED);
            } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                conversionBean.setStatus(MessageStatus.DELETED);
            } else {
                conversionBean.setStatus(MessageStatus.OTHER);
            }

            // Voice (814) and video (815) get fixed labels as the preview text. Otherwise text
            // elements with contentJson use its text and also take its nickname, which replaces
            // the one set above. All other messages use the raw content.
            if (futonType == 814) {
                conversionBean.setDesc("[语音]");
            } else if (futonType == 815) {
                conversionBean.setDesc("[小视频]");
            } else {
                if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && contentJson != null) {
                    conversionBean.setDesc(contentJson.text);
                    conversionBean.setNickname(contentJson.nickname);
                } else {
                    conversionBean.setDesc(chatMessage.getContent());
                }
            }


            try {
                // A quote at position 8 sets the default conversation type and may turn off the
                // speed entry flag in UserSession. It also fills an empty remark from the quote.
                // Errors in this block are only logged, so saving continues.
                if (quoteMessage != null) {
                    if (quoteMessage.getPosition() == 8) {
                        conversionBean.setType(ConversationDb.typeDefault);
                        //隐藏极速配功能提示
                        if (UserSession.getInstance().isCloseSpeedEntry()) {
                            UserSession.getInstance().setSpeedEntry(false);
                        }
                        if (TextUtils.isEmpty(chatMessage.getRemark())) {
                            chatMessage.setRemark(quoteMessage.getRemark());
                        }
                    }
                }

            } catch (Exception e) {
                AppLog.logWithTag("????", e.getMessage());
            }

            // Set after the quote block because that block can change the remark.
            conversionBean.setSummary(chatMessage.getRemark());

            // For incoming messages, unread becomes the sender's stored count plus one. The
            // exception is a message from the same sender as an accepted or rejected call that
            // comes no more than MAX_TIME after AcceptCallNoUnread.time. In that case the count is
            // kept and the marker is cleared, so only one message is exempt. Example: time 100,
            // MAX_TIME 10, message at 105 from that sender with the flag set gives 5, not above
            // 10, so no increment. Own messages leave unread unset.
            if (!message.isSelf()) {
                if (message.getTimestamp() - AcceptCallNoUnread.time > AcceptCallNoUnread.MAX_TIME ||
                        !(message.getSender().equals(AcceptCallNoUnread.userId)) ||
                        !AcceptCallNoUnread.isAcceptOrReject) {
                    conversionBean.setUnReadNum(ConversationDb.getUnReadCount(message.getSender()) + 1);
                } else {
                    conversionBean.setUnReadNum(ConversationDb.getUnReadCount(message.getSender()) + 0);
                    AcceptCallNoUnread.userId = "";
                    AcceptCallNoUnread.isAcceptOrReject = false;
                }
            }

            // Pinning is reset to 0 on every save.
            conversionBean.setTop(0);
            ConversationDb.saveRecord(conversionBean);

            // For incoming messages the sender's avatar and nickname go to the conversation table
            // and the follow cache as received, empty or not, unlike the guarded bean fields
            // above.
            if (!message.isSelf()) {
                ConversationDb.updateUserInfo(userId, message.getFaceUrl(), message.getNickName());
            }
            if (!message.isSelf()) {
                FollowCache.updateCache(userId, message.getNickName(), message.getFaceUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "insertConversionBean error" + chatMessage.getContent());
        }
    }

    /**
     * A lighter form of insertConversionBean. msgId comes from userName and the self flag is
     * stored. Nickname and avatar are not copied and there is no quote handling. The preview uses
     * raw content for every type except voice and video. The unread rule is the same.
     */
    public synchronized void fillConversionBean(V2TIMMessage message, ConversationBean conversionBean, String userId, String userName,
                                                int futonType) {
        try {

            conversionBean.setId(0);
            conversionBean.setUserId(userId);
            conversionBean.setMsgId(userName);
            conversionBean.setRandom(message.getRandom());
            conversionBean.setSeq(message.getSeq());
            conversionBean.setSelf(message.isSelf() ? 1 : 0);
            conversionBean.setTimestamp(message.getTimestamp());


            if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                conversionBean.setStatus(MessageStatus.SENDING);
            } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                conversionBean.setStatus(MessageStatus.SUCCESS);
            } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                conversionBean.setStatus(MessageStatus.FAILED);
            } else if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
                conversionBean.setStatus(MessageStatus.DELETED);
            } else {
                conversionBean.setStatus(MessageStatus.OTHER);
            }

            if (futonType == 814) {
                conversionBean.setDesc("[语音]");
            } else if (futonType == 815) {
                conversionBean.setDesc("[小视频]");
            } else {
                conversionBean.setDesc(chatMessage.getContent());
            }

            conversionBean.setSummary(chatMessage.getRemark());

            if (!message.isSelf()) {
                if (message.getTimestamp() - AcceptCallNoUnread.time > AcceptCallNoUnread.MAX_TIME ||
                        !(message.getSender().equals(AcceptCallNoUnread.userId)) ||
                        !AcceptCallNoUnread.isAcceptOrReject) {
                    conversionBean.setUnReadNum(ConversationDb.getUnReadCount(message.getSender()) + 1);
                } else {
                    conversionBean.setUnReadNum(ConversationDb.getUnReadCount(message.getSender()) + 0);
                    AcceptCallNoUnread.userId = "";
                    AcceptCallNoUnread.isAcceptOrReject = false;
                }
            }

            conversionBean.setTop(0);
            ConversationDb.saveRecord(conversionBean);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "insertConversionBean error" + chatMessage.getContent());
        }
    }


    /**
     * Acts only when chatMessage is an ImageMessage, copying its thumbnail URL, local path and
     * original URL onto the row.
     */
    public synchronized void setImageBean(ChatMessage2 messageBean, ChatMessage chatMessage) {
        try {
            if (chatMessage != null && chatMessage instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) chatMessage;

                messageBean.setThumbUrl(imageMessage.getThumbUrl());
                messageBean.setLocalPath(imageMessage.getLocalPath());
                messageBean.setOriginalUrl(imageMessage.getOriginalUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.error(TAG, " setImageBean Exception " + e.toString());

        }
    }

    /**
     * Only type 815 is handled, parsing the remark as JSON with all five keys required. Own videos
     * keep the local file and cover paths, received ones the remote URL and cover URL. A parse
     * error is logged and the row keeps no video fields.
     */
    public synchronized void setVideoBean(ChatMessage2 messageBean, ChatMessage chatMessage, int type) {
        if (type == 815) {
            try {
                JSONObject jsonObject = new JSONObject(chatMessage.getRemark());
                long video_duration = jsonObject.getLong("video_duration");
                String video_path = jsonObject.getString("video_path");
                String video_conver_path = jsonObject.getString("video_conver_path");
                String video_url = jsonObject.getString("video_url");
                String video_conver_url = jsonObject.getString("video_conver_url");

                messageBean.setVideoDuration(video_duration);
                if (chatMessage.isSelf()) {
                    messageBean.setVideoPath(video_path);
                    messageBean.setConverPath(video_conver_path);
                } else {
                    messageBean.setUrl(video_url);
                    messageBean.setThumbUrl(video_conver_url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.error(TAG, " setVideoBean Exception " + e.toString());
            }
        }

    }

    /**
     * Only type 814 is handled. url is first set to the remote voice_url, then replaced by the
     * local voice_path for own messages. For received ones, the download is started with the row
     * after url and duration have been set.
     */
    public synchronized void setVoiceBean(ChatMessage2 messageBean, ChatMessage chatMessage, int type) {
        if (type == 814) {
            try {
                JSONObject jsonObject = new JSONObject(chatMessage.getRemark());
                String voice_url = jsonObject.getString("voice_url");
                long voice_duration = jsonObject.getLong("voice_duration");
                String voice_path = jsonObject.getString("voice_path");
                messageBean.setUrl(voice_url);
                messageBean.setVoiceDuration(voice_duration);
                if (chatMessage.isSelf()) {
                    messageBean.setUrl(voice_path);
                } else {
                    VoiceDownloader.getInstance().download(messageBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.error(TAG, " setVoiceBean Exception " + e.toString());
            }
        }
    }

    /**
     * The send and receive kinds returned by getMessageType, one pair each for text, image and
     * custom.
     */
    public enum MessageType {
        SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_CUSTOM, RECEIVE_CUSTOM;
        public String type;


    }

    /**
     * Returns early when the message is null, userId is empty or ChatMessageUtil returns null,
     * leaving both beans null. Custom types 813, 814, 815, 8907, 8908 and 8909 map to their row
     * types and anything else to CUSTOM. The conversation is typed TEXT for text, custom and
     * image. Other element kinds leave the row type unset but are still filled. userName is used
     * as the msgId of both beans.
     */
    public NewChatMessage(V2TIMMessage v2Message, String userId, String userName,
                          int fontanType) {

        //消息核心bean
        try {
            this.v2Message = v2Message;
            if (this.v2Message == null) {
                ErrorLogger.warn(TAG, "NewChatMessage v2message  = null ");
                return;
            }
            if (TextUtils.isEmpty(userId)) {
                ErrorLogger.warn(TAG, "NewChatMessage user_id  = " + userId);
                return;
            }

            chatMessage = ChatMessageUtil.toChatMessage(v2Message);
            if (chatMessage == null) {
                ErrorLogger.warn(TAG, "NewChatMessage chatMessage  = " + userId);
                return;
            }
            messageBean = new ChatMessage2();
            conversationBean = new ConversationBean();

            switch (this.v2Message.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    messageBean.setMessageType(ChatMessageType.TEXT);
                    conversationBean.setMessageType(ChatMessageType.TEXT);
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:

                    if (fontanType == 813) {
                        messageBean.setMessageType(ChatMessageType.MATCHED);
                    } else if (fontanType == 814) {
                        messageBean.setMessageType(ChatMessageType.VOICE);
                        // Voice rows set direction here as well, and own voice messages start with
                        // their conversation marked voice-read.
                        messageBean.setDirection((this.v2Message.isSelf()) ? 1 : 0);
                        conversationBean.setVoiceRead((this.v2Message.isSelf()) ? 1 : 0);
                    } else if (fontanType == 815) {
                        messageBean.setMessageType(ChatMessageType.VIDEO);
                    } else if (fontanType == 8907) {
                        messageBean.setMessageType(ChatMessageType.GIFT);
                    } else if (fontanType == 8908) {
                        messageBean.setMessageType(ChatMessageType.REWARD);
                    } else if (fontanType == 8909) {
                        messageBean.setMessageType(ChatMessageType.CALLING);
                    } else {
                        messageBean.setMessageType(ChatMessageType.CUSTOM);
                    }
                    conversationBean.setMessageType(ChatMessageType.TEXT);
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    messageBean.setMessageType(ChatMessageType.IMAGE);
                    conversationBean.setMessageType(ChatMessageType.TEXT);
                    break;
            }

            // The row is filled before the conversation; both read chatMessage, which was set
            // above.
            fillSimpleBean(messageBean, userId, userName, fontanType);
            fillConversionBean(this.v2Message, conversationBean, userId, userName, fontanType);

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.warn(TAG, " NewChatMessage Exception " + e.toString());
            Log.i(TAG, "NewChatMessage error");
        }
    }


    /**
     * Builds from an already converted ChatMessage with an optional quote and parsed text content.
     * It maps the same custom types as the first constructor and also maps 9001 to
     * SPEECH_BACKGROUND. chatMessage is stored before the checks, so it stays set even on an early
     * return.
     */
    public NewChatMessage(ChatMessage chatMessage, ChatMessage quoteMessage, TextMessageContent contentJson, String curUserId,
                          int futonType) {

        //消息核心bean
        try {
            this.v2Message = chatMessage.getTimMessage();
            this.chatMessage = chatMessage;
            if (this.v2Message == null) {
                ErrorLogger.warn(TAG, "NewChatMessage message = null ");
                return;
            }
            if (TextUtils.isEmpty(curUserId)) {
                ErrorLogger.warn(TAG, "NewChatMessage user_id  = " + curUserId);
                return;
            }

            messageBean = new ChatMessage2();
            conversationBean = new ConversationBean();

            switch (this.v2Message.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    messageBean.setMessageType(ChatMessageType.TEXT);
                    conversationBean.setMessageType(ChatMessageType.TEXT);
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:

                    if (futonType == 813) {
                        messageBean.setMessageType(ChatMessageType.MATCHED);
                    } else if (futonType == 814) {
                        messageBean.setMessageType(ChatMessageType.VOICE);
                        messageBean.setDirection((chatMessage.isSelf()) ? 1 : 0);
                        conversationBean.setVoiceRead((chatMessage.isSelf()) ? 1 : 0);
                    } else if (futonType == 815) {
                        messageBean.setMessageType(ChatMessageType.VIDEO);
                    } else if (futonType == 8907) {
                        messageBean.setMessageType(ChatMessageType.GIFT);
                    } else if (futonType == 8908) {
                        messageBean.setMessageType(ChatMessageType.REWARD);
                    } else if (futonType == 8909) {
                        messageBean.setMessageType(ChatMessageType.CALLING);
                    } else if (futonType == 9001) {
                        messageBean.setMessageType(ChatMessageType.SPEECH_BACKGROUND);
                    } else {
                        messageBean.setMessageType(ChatMessageType.CUSTOM);
                    }
                    conversationBean.setMessageType(ChatMessageType.TEXT);
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    messageBean.setMessageType(ChatMessageType.IMAGE);
                    conversationBean.setMessageType(ChatMessageType.TEXT);
                    break;
            }
            // A quote with a non-empty remark replaces the message's remark before both beans are
            // filled. The row text, the conversation summary and any parsed voice or video JSON
            // then all come from the quote.
            if (quoteMessage != null) {
                if (!TextUtils.isEmpty(quoteMessage.getRemark())) {
                    chatMessage.setRemark(quoteMessage.getRemark());

                }
            }
            insertCommonBean(messageBean, quoteMessage, contentJson, curUserId, futonType);
            insertConversionBean(this.v2Message, conversationBean, quoteMessage, contentJson, curUserId, futonType);

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.warn(TAG, " NewChatMessage Exception " + e.toString());
            Log.i(TAG, "NewChatMessage error");
        }
    }
}
