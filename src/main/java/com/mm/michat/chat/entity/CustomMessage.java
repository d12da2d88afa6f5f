/*
 * Builds and reads the JSON payloads of custom instant messages sent through the Tencent IM V2TIM
 * SDK. Each sending constructor assembles a JSONObject from its arguments and the logged-in
 * UserSession, keeps the text in jsonData, and wraps its bytes in a V2TIM custom message stored in
 * the inherited timMessage field; most also set customType. The two receiving constructors instead
 * wrap an existing message and classify its bytes through parseCustomData, which tries the "Ext"
 * key first and then the numeric "UserAction" key. getContent turns customType into a bracketed
 * summary string, getRemark hands back the raw JSON, and getCallEntity exposes call data parsed
 * from unmatched UserAction codes.
 */
package com.mm.michat.chat.entity;

import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.call.entity.InviteCalledUserInfo;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.CustomVideoInfo;
import com.mm.michat.chat.model.CustomVoiceInfo;
import com.mm.michat.chat.model.KeepAlive;
import com.mm.michat.chat.model.VideoCallNetQuality;
import com.mm.michat.collect.bean.ReceiveOnMicIMBean;
import com.mm.michat.common.BroadcastReceiver.ScreenBroadcastReceiver;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkCancelMsgEntity;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.FeatureSwitch;

public class CustomMessage extends ChatMessage {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than this
     * one.
     */
    private final String logTag = getClass().getSimpleName();
    /**
     * Summary strings returned by getContent; this one also stands in when customType was never
     * assigned (null).
     */
    public static final String VIDEO_CHAT_TAG = "[视频聊天]";
    public static final String VOICE_CHAT_TAG = "[语音聊天]";
    public static final String SYSTEM_TAG = "[系统消息]";
    public static final String CUSTOM_TAG = "[自定义消息]";
    public static final String GIFT_TAG = "[礼物消息]";
    public static final String VIDEO_GIFT_TAG = "[视频礼物]";
    public static final String PRIVATE_GIFT_TAG = "[专属礼物]";
    public static final String CARD_TAG = "[名片消息]";
    public static final String SMALL_GAME_TAG = "[小游戏]";
    public static final String DEMAND_PHOTO_TAG = "[索要照片]";
    public static final String PHOTO_TAG = "[照片]";
    public static final String LOCATION_TAG = "[位置信息]";
    public static final String SECRET_BOOK_TAG = "[小秘书消息]";
    public static final String VOICE_TAG = "[语音]";
    public static final String SHORT_VIDEO_TAG = "[小视频]";
    public static final String TRUTH_TAG = "[真心话消息]";
    public static final String HONOR_TAG = "[勋章消息]";
    public static final String GAME_INVITE_TAG = "[游戏邀请]";
    public static String SAME_CITY_TAG = "[同城速配]";

    public static final String REVOKE_TAG = "消息已撤回";

    /**
     * Static and shared by every instance: both gift constructors copy its current value into
     * "giftindex" at construction time, and nothing in this class changes it, so callers must set
     * it before building the gift message.
     */
    public static int giftIndex = 0;
    private String pendingText;
    /**
     * A compile-time constant, which is what lets parseCustomData use it directly as a switch case
     * label for UserAction 14.
     */
    private final int typingAction = 14;// 对方正在输入状态

    /**
     * Stays null for messages built by constructors that never assign it (camera, call heart, net
     * quality, most mic and ext variants); getContent reports null as the video chat tag.
     */
    private CustomType customType;// 自定义消息的类型
    /**
     * Filled only when parseCustomData sees the typing action; every other path leaves it null.
     */
    private String actionParam;

    /**
     * Set only by the default branch of the UserAction switch in parseCustomData.
     */
    private CallEntity callEntity;
    /**
     * Raw JSON text returned by getRemark: the built payload for sending constructors, the decoded
     * bytes for received messages, and null where a constructor never assigns it.
     */
    private String jsonData;
    /**
     * Compared against CallEntity.callType in parseCustomData: 1 is read as a voice call and 2
     * (secondFlag) as a video call.
     */
    private final int defaultFlag = 1;
    private final int secondFlag = 2;
    /**
     * One Gson per message, used only to map unmatched UserAction payloads onto CallEntity.
     */
    private Gson gson = new Gson();

    /**
     * 自定义消息的类型
     */
    public enum CustomType {
        INVALID, // 无效类型
        TYPING, // 对方正在输入
        CALL_AUDIO, // 语音
        CALL_VIDEO, // 视频
        CUSTOM_GIFT, // 礼物
        CUSTOM_CARD, // 名片
        CUSTOM_SMALLGAME, // 小游戏
        CUSTOM_DEMANDPHO, // 索要照片
        CUSTOM_DEMANDPHORESULT, // 索要照片结果
        CUSTOM_LOCATION, // 位置消息
        SYSTEM_TEXT, // 系统提示
        XIAOMISHU_TEXT, // 小秘书
        CUSTOM_DEMAND_TRUTH, // 真心话提问
        CUSTOM_DEMAND_TRUTH_REPLY, // 真心话回答
        CUSTOM_DEMAND_SHARE_HONOR, // 勋章分享
        CUSTOM_PRIVATE_GIFT, // 专属礼物
        CUSTOM_VOICE_MSG, // 自定义语音消息
        CUSTOM_VIDEO_MSG, // 自定义视频消息
        CUSTOM_CANCEL_MSG, // 撤回消息
        CUSTOM_KEEP_ALIVE, // 保活提示
        CUSTOM_KEEP_VOICE_RECOG, // 语音识别信息
        CUSTOM_LIVE_TAKE_TWO_HEART_MSG, // 直播心跳2
        CUSTOM_LIVE_TAKE_TWO_FORCE_OFFICE, // 直播强制下麦
        CUSTOM_LIVE_LINK, // 主播连麦连麦消息
        CUSTOM_LIVE_LINK_CANCEL, // 取消连麦信息
        CUSTOM_SIMULATE_CALL_VIDEO, // 视频聊天推送
        CUSTOM_JOIN_ROOM_VALUE, // 进入房间推送
        CUSTOM_READ_RECEIPT_VALUE, // 消息已读回执
        SYSTEM_UNKNOWN, // 未知的消息

        CUSTOM_ALREADY_MIC, // 语音连麦 用户上麦
        CUSTOM_CANCEL_MIC, // 语音连麦 取消连麦

        CUSTOM_BLIND_FEED_BACK, // 盲盒相关操作

        CUSTOM_H5_GAME_INVITE, //h5小游戏邀请
    }

    /**
     * Voice clip payload tagged Ext "voice", which parseCustomData maps back to CUSTOM_VOICE_MSG,
     * so the local type and the receiver's parsed type match.
     */
    public CustomMessage(CustomVoiceInfo voiceInfo) {
        super();

        String json = "";

        try {
            JSONObject entity = new JSONObject();
            entity.put("voice_duration", voiceInfo.voiceDuration);
            entity.put("voice_path", voiceInfo.voicePath);
            entity.put("voice_url", voiceInfo.voiceUrl);
            entity.put("voice_receive_id", voiceInfo.receiveId);
            entity.put("Ext", "voice");
            // MsgOper is added only for speed-dating clips; for ordinary clips the key is absent
            // rather than zero.
            if (voiceInfo.isSpeedDating) {
                entity.put("MsgOper", 9);
            }
            json = entity.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // If building the JSON threw, json is still the empty string from above and the custom
        // message is created with no JSON in it.
        jsonData = json;
        // getBytes uses the platform default charset, which on Android is UTF-8, matching the
        // UTF-8 decode in parseCustomData.
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
        customType = CustomType.CUSTOM_VOICE_MSG;
    }

    /**
     * Short video payload tagged Ext "video", which parseCustomData maps back to CUSTOM_VIDEO_MSG.
     */
    public CustomMessage(CustomVideoInfo videoInfo) {
        super();

        String json = "";

        try {
            JSONObject entity = new JSONObject();
            entity.put("video_duration", videoInfo.videoDuration);
            entity.put("video_path", videoInfo.videoPath);
            entity.put("video_conver_path", videoInfo.videoConverPath);
            entity.put("video_url", videoInfo.videoUrl);
            entity.put("video_conver_url", videoInfo.videoConverUrl);
            entity.put("video_receive_id", videoInfo.receiveId);
            entity.put("Ext", "video");
            json = entity.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
        customType = CustomType.CUSTOM_VIDEO_MSG;
    }

    /**
     * Revoke request identifying the revoked message by random number, send timestamp and
     * sequence; "RevokeMsg" is not one of the Ext values parseCustomData recognises, so a parsed
     * copy is typed SYSTEM_UNKNOWN.
     */
    public CustomMessage(String custom_revoke, String reason, long msgRandom, long sendTime, long msgSeq) {
        super();
        String json = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Targets", custom_revoke);//被撤消者id
            jsonObject.put("MsgRandom", msgRandom);
            jsonObject.put("Timestamp", sendTime);//消息发送出去的时间戳
            jsonObject.put("MsgSeq", msgSeq);
            jsonObject.put("Ext", "RevokeMsg");
            // A null reason is stored as an empty string so the RevokeDesc key is always present.
            jsonObject.put("RevokeDesc", reason == null ? "" : reason);//撤消原因
            json = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
        customType = CustomType.CUSTOM_CANCEL_MSG;
    }

    /**
     * Selected over the (int, String) call constructor by its (String, long) signature; the
     * payload names the last message id and timestamp the local side has received.
     */
    public CustomMessage(String lastReceiverMsgId, long lastReceiverTimestamp) {
        super();
        String json = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("last_receiver_msgid", lastReceiverMsgId);
            jsonObject.put("last_receiver_timestamp", lastReceiverTimestamp);
            jsonObject.put("Ext", "custom_readreceipt");
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 已读回执不保存原始数据
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        // jsonData is left unset here, so getRemark returns null for a read receipt.
        customType = CustomType.CUSTOM_READ_RECEIPT_VALUE;
    }

    /**
     * Heartbeat for a live room; the heart's type chooses the Ext name and therefore which kind of
     * room the beat is for.
     */
    public CustomMessage(LiveTakeTwoHeart liveTakeTwoHeart) {
        super();
        String json = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", liveTakeTwoHeart.roomId);
            jsonObject.put("userId", liveTakeTwoHeart.userId);
            // The four checks are independent and match at most once; a type outside 0 to 3
            // produces a payload with roomId and userId but no Ext key.
            if (liveTakeTwoHeart.type == 0) {
                jsonObject.put("Ext", "live_take_two_heart");
            }
            if (liveTakeTwoHeart.type == 1) {
                jsonObject.put("Ext", "live_heart");
            }
            if (liveTakeTwoHeart.type == 2) {//快聊
                jsonObject.put("Ext", "dating_live_heart");
            }
            if (liveTakeTwoHeart.type == 3) {//连麦
                jsonObject.put("Ext", "dating_live_heart_guest");
                // streamId is sent only for type 3; the other heart types omit it.
                jsonObject.put("streamId", liveTakeTwoHeart.streamId);
            }

            json = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
        customType = CustomType.CUSTOM_LIVE_TAKE_TWO_HEART_MSG;
    }

    /**
     * Tells the peer the camera state during a video call; customType is not assigned, so
     * getContent reports this message as the video chat tag.
     */
    public CustomMessage(CallVideoCamera videoCamera) {
        super();
        String json = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("camera_status", videoCamera.param);
            jsonObject.put("userId", videoCamera.sender_userId);
            jsonObject.put("Ext", "call_video_close_camear");
            json = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
    }

    /**
     * Call heartbeat whose variant name travels in the custom element's extension bytes instead of
     * in the JSON body.
     */
    public CustomMessage(CallHeart callHeart) {
        super();
        String json = "";

        String ext = "CallNotification";
        // This check runs before the try block, so a null callVersion throws NullPointerException
        // out of the constructor instead of being logged.
        if (callHeart.callVersion.equals("TRTC")) {
            ext = "CallNotification_TRTC";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserAction", callHeart.UserAction);
            jsonObject.put("AVRoomID", callHeart.AVRoomID);
            jsonObject.put("CallScene", callHeart.CallScene);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // jsonData and customType are never assigned here, so getRemark returns null and
        // getContent returns the video chat tag.
        AppLog.write("CallHeartService", json);
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        // The extension is set after the message exists; for example callVersion "TRTC" yields
        // extension "CallNotification_TRTC", any other value yields "CallNotification".
        timMessage.getCustomElem().setExtension(ext.getBytes());
    }

    /**
     * Anchor PK link request: copies the entity's room, stream and timing fields, adds the
     * caller's type, and attaches the sender's nickname, user number and small avatar from
     * UserSession.
     */
    public CustomMessage(AnchorLinkMsgEntity anchorLinkMsgEntity, int type) {
        super();
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", anchorLinkMsgEntity.getMode());
            jsonObject.put("to_room_id", anchorLinkMsgEntity.getTo_room_id());
            jsonObject.put("to_stream_id", anchorLinkMsgEntity.getTo_stream_id());
            jsonObject.put("room_id", anchorLinkMsgEntity.getRoom_id());
            jsonObject.put("stream_id", anchorLinkMsgEntity.getStream_id());
            jsonObject.put("beInvite", anchorLinkMsgEntity.getBeInvite());
            jsonObject.put("invite", anchorLinkMsgEntity.getInvite());
            jsonObject.put("timeOut", anchorLinkMsgEntity.getTimeOut());
            jsonObject.put("pkTime", anchorLinkMsgEntity.getPkTime());
            jsonObject.put("pkPuniTime", anchorLinkMsgEntity.getPkPuniTime());
            jsonObject.put("type", type);
            jsonObject.put("nickname", UserSession.getInstance().getNickname());
            jsonObject.put("usernum", UserSession.getInstance().getUserName());
            jsonObject.put("headpho", UserSession.getInstance().getSelfSmallHeadpho());
            jsonObject.put("Ext", "anchor_pk");
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        customType = CustomType.CUSTOM_LIVE_LINK;
    }

    /**
     * Only the numeric type is sent, converted to a string (for example 3 becomes "3"); the entity
     * argument is not read.
     */
    public CustomMessage(LinkCancelMsgEntity linkCancelMsgEntity, int type) {
        super();
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmdType", type + "");
            jsonObject.put("Ext", "audience_link_cancel");
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        customType = CustomType.CUSTOM_LIVE_LINK_CANCEL;
    }

    /**
     * Carries only the invite's type under Ext "simulate_call_video".
     */
    public CustomMessage(InviteCalledUserInfo inviteCalledUserInfo) {
        super();
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", inviteCalledUserInfo.getType());
            jsonObject.put("Ext", "simulate_call_video");
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        customType = CustomType.CUSTOM_SIMULATE_CALL_VIDEO;
    }

    /**
     * Room-entry notice built entirely from the current UserSession plus fixed values under
     * one-letter keys, so it takes no arguments.
     */
    public CustomMessage() {
        super();
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("g", UserSession.getInstance().getNickname());
            jsonObject.put("h", UserSession.getInstance().getUserid());
            jsonObject.put("i", UserSession.getInstance().getSelfHeadpho());
            jsonObject.put("j", " 来了");
            jsonObject.put("k", 4098);
            jsonObject.put("m", UserSession.getInstance().getLevel());
            jsonObject.put("Ext", "custom_join_room_value");
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        customType = CustomType.CUSTOM_JOIN_ROOM_VALUE;
    }

    /**
     * The Ext value comes from the bean itself, so one constructor serves several mic events.
     */
    public CustomMessage(ReceiveOnMicIMBean receiveOnMicIMBean) {
        super();
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", receiveOnMicIMBean.getUserId());
            jsonObject.put("room_id", receiveOnMicIMBean.getRoom_id());
            jsonObject.put("nickName", receiveOnMicIMBean.getNickName());
            jsonObject.put("usernum", receiveOnMicIMBean.getUsernum());
            jsonObject.put("headpho", receiveOnMicIMBean.getHeadpho());
            jsonObject.put("sex", receiveOnMicIMBean.getSex());
            jsonObject.put("isRepeat", receiveOnMicIMBean.isRepeat());
            jsonObject.put("Ext", receiveOnMicIMBean.getExt());
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        // Only "agree_on_mic" gets a type; any other Ext leaves customType null and getContent
        // then reports the video chat tag.
        if ("agree_on_mic".equals(receiveOnMicIMBean.getExt())) {
            customType = CustomType.SYSTEM_TEXT;
        }
    }

    /**
     * Keep-alive payload whose "active" flag reports whether the app counts as active.
     */
    public CustomMessage(KeepAlive keepAlive) {
        super();
        String json = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Ext", "keep_alive");
            // Worked cases: screenState 0 gives "0" whatever the switch says; a non-zero
            // screenState gives "1" only when FeatureSwitch is on, otherwise "0".
            if (ScreenBroadcastReceiver.screenState == 0) {
                AppLog.write("SendKeepAliveMessage", "isScreenOn == " + ScreenBroadcastReceiver.screenState);
                jsonObject.put("active", "0");
            } else {
                if (FeatureSwitch.getInstance().isOn()) {
                    jsonObject.put("active", "1");
                } else {
                    jsonObject.put("active", "0");
                }
            }
            json = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
        customType = CustomType.CUSTOM_KEEP_ALIVE;
    }

    /**
     * Business card: the card fields are nested under lowercase "customInfo", and UserAction 801
     * is what parseCustomData maps back to CUSTOM_CARD.
     */
    public CustomMessage(String sex, String author, String url, String title, String age, String bhw, String height, String desrc, String userid) {
        super();

        String json = "";
        try {
            JSONObject cardInfo = new JSONObject();

            cardInfo.put("sex", sex);
            cardInfo.put("author", author);
            cardInfo.put("url", url);
            cardInfo.put("userid", userid);
            cardInfo.put("title", title);
            cardInfo.put("age", age);
            cardInfo.put("bhw", bhw);
            cardInfo.put("height", height);
            cardInfo.put("desrc", desrc);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customInfo", cardInfo);
            jsonObject.put("UserAction", 801);
            // ActionParam is the sender's own id from UserSession, not the userid passed in, which
            // goes inside the card.
            jsonObject.put("ActionParam", UserSession.getInstance().getUserid());
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
        customType = CustomType.CUSTOM_CARD;
    }

    /**
     * Gift message identified by UserAction 800, which parseCustomData maps back to CUSTOM_GIFT;
     * gift fields sit under capitalised "CustomInfo".
     */
    public CustomMessage(CustomGiftInfo customGiftInfo) {
        super();

        String json = "";

        try {
            JSONObject giftInfo = new JSONObject();
            giftInfo.put("gifturl", customGiftInfo.gifturl);
            giftInfo.put("giftsvgurl", customGiftInfo.giftSvgurl);
            giftInfo.put("userid", customGiftInfo.userid);
            giftInfo.put("count", customGiftInfo.count);
            giftInfo.put("giftid", customGiftInfo.giftid);
            giftInfo.put("name", customGiftInfo.name);
            giftInfo.put("animaltype", customGiftInfo.animType);
            giftInfo.put("jifens", customGiftInfo.jifens);
            giftInfo.put("neednum", customGiftInfo.neednum);
            giftInfo.put("multnum", customGiftInfo.multnum);
            giftInfo.put("giftindex", giftIndex);

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("CustomInfo", giftInfo);
            jsonObject.put("UserAction", 800);
            jsonObject.put("ActionParam", UserSession.getInstance().getUserid());

            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
        customType = CustomType.CUSTOM_GIFT;
    }

    /**
     * Same gift fields as the 800 form, but the caller's Ext replaces UserAction; parseCustomData
     * recognises only "private_gift", so any other ext value parses as SYSTEM_UNKNOWN, while
     * locally the type is always CUSTOM_PRIVATE_GIFT.
     */
    public CustomMessage(CustomGiftInfo customGiftInfo, String ext) {
        super();

        String json = "";

        try {
            JSONObject giftInfo = new JSONObject();
            giftInfo.put("gifturl", customGiftInfo.gifturl);
            giftInfo.put("giftsvgurl", customGiftInfo.giftSvgurl);
            giftInfo.put("userid", customGiftInfo.userid);
            giftInfo.put("count", customGiftInfo.count);
            giftInfo.put("giftid", customGiftInfo.giftid);
            giftInfo.put("name", customGiftInfo.name);
            giftInfo.put("animaltype", customGiftInfo.animType);
            giftInfo.put("jifens", customGiftInfo.jifens);
            giftInfo.put("neednum", customGiftInfo.neednum);
            giftInfo.put("multnum", customGiftInfo.multnum);
            giftInfo.put("giftindex", giftIndex);

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("CustomInfo", giftInfo);
            jsonObject.put("Ext", ext);
            jsonObject.put("ActionParam", UserSession.getInstance().getUserid());

            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
        customType = CustomType.CUSTOM_PRIVATE_GIFT;
    }

    /**
     * Small game result; selected over the single-String constructor by its two String arguments.
     */
    public CustomMessage(String gameType, String gameResult) {
        super();

        String json = "";

        try {
            JSONObject smallgameInfo = new JSONObject();
            smallgameInfo.put("gameType", gameType);
            smallgameInfo.put("gameResult", gameResult);
            smallgameInfo.put("Ext", "ext_SmallGame");
            json = smallgameInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
        // Stores the creation time as whole seconds in the message's local custom data, for
        // example 1700000000123 ms becomes "1700000000".
        timMessage.setLocalCustomData(System.currentTimeMillis() / 1000 + "");
        customType = CustomType.CUSTOM_SMALLGAME;
    }

    /**
     * Photo reply for a photo request, tagged "askPhoto" so parseCustomData maps it to
     * CUSTOM_DEMANDPHORESULT.
     */
    public CustomMessage(DemandPhoBean demandPhoBean) {
        super();

        String json = "";

        try {
            JSONObject photoInfo = new JSONObject();
            photoInfo.put("smallurl", demandPhoBean.smallurl);
            photoInfo.put("url", demandPhoBean.url);
            photoInfo.put("msgTimestamp", demandPhoBean.msgTimestamp);
            photoInfo.put("Ext", "askPhoto");

            json = photoInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        jsonData = json;
        customType = CustomType.CUSTOM_DEMANDPHORESULT;
    }

    /**
     * Truth question or answer; the Boolean picks both the Ext value and the matching local type,
     * "truthreply" and CUSTOM_DEMAND_TRUTH_REPLY when true.
     */
    public CustomMessage(TruthMessageSendBean truthMessageSendBean, Boolean isAcceptOrRefuse) {
        super();

        String json = "";

        try {
            JSONObject truthInfo = new JSONObject();
            truthInfo.put("tt", truthMessageSendBean.tt);               // 文本内容
            truthInfo.put("id", truthMessageSendBean.tid);              // 问题id
            truthInfo.put("ct", truthMessageSendBean.ct);               // 时间戳
            truthInfo.put("cr", truthMessageSendBean.cr);               // 接收者id
            truthInfo.put("in", truthMessageSendBean.in);               // 提问者id
            truthInfo.put("st", truthMessageSendBean.st);               // 消息类型：1.文本，2.图片，3.语音，4.视频

            // Unboxing a null Boolean throws NullPointerException here, inside the try, so nothing
            // after it runs.
            if (isAcceptOrRefuse) {
                truthInfo.put("Ext", "truthreply");
            } else {
                truthInfo.put("Ext", "truth");
            }
            json = truthInfo.toString();

            // Unlike most constructors these assignments sit inside the try, so any failure leaves
            // jsonData, timMessage and customType as they were after super().
            jsonData = json;
            timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
            if (isAcceptOrRefuse) {
                customType = CustomType.CUSTOM_DEMAND_TRUTH_REPLY;
            } else {
                customType = CustomType.CUSTOM_DEMAND_TRUTH;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Honor-share payload using short keys; as with the truth constructor, the message and type
     * are only assigned when the whole JSON build succeeds.
     */
    public CustomMessage(ShareHororInfo shareHororInfo) {
        super();

        String json = "";

        try {
            JSONObject truthInfo = new JSONObject();
            truthInfo.put("uid", shareHororInfo.userid);                // 接收者userid
            truthInfo.put("sid", shareHororInfo.sendid);                // 发送者userid
            truthInfo.put("nn", shareHororInfo.nickname);               // 发送者昵称
            truthInfo.put("hp", shareHororInfo.headpho);                // 发送者头像
            truthInfo.put("hid", shareHororInfo.honorid);               // 勋章id
            truthInfo.put("hn", shareHororInfo.honorname);              // 勋章名称
            truthInfo.put("hu", shareHororInfo.honorurl);               // 勋章链接地址
            truthInfo.put("it", shareHororInfo.inputtext);              // 告白内容

            truthInfo.put("Ext", "sharehonor");

            json = truthInfo.toString();
            jsonData = json;
            timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
            customType = CustomType.CUSTOM_DEMAND_SHARE_HONOR;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports video call network quality; customType is not assigned, so getContent returns the
     * video chat tag.
     */
    public CustomMessage(VideoCallNetQuality videoCallNetQuality) {
        super();

        String json = "";

        try {
            JSONObject qualityInfo = new JSONObject();
            qualityInfo.put("quality", videoCallNetQuality.quality);
            qualityInfo.put("Ext", "trtc_video_call_quality");

            json = qualityInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
    }

    /**
     * Generic message whose only fixed content is the given Ext; it is selected for a single
     * String argument.
     */
    public CustomMessage(String ext) {
        super();

        String json = "";
        try {
            JSONObject locationData = new JSONObject();
            // Only the cancel-on-mic event also carries the sender's real name and id.
            if ("cancel_on_mic".equals(ext)) {
                // 下麦时带上用户信息
                locationData.put("user_name", UserSession.getInstance().getRealName());
                locationData.put("user_id", UserSession.getInstance().getUserid());
            }

            locationData.put("Ext", ext);

            json = locationData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        // Just three Ext values set a type; any other leaves customType null, and "already_on_mic"
        // and "cancel_on_mic" are not in parseCustomData's Ext list, so received copies parse as
        // SYSTEM_UNKNOWN.
        if ("askPhotoPay".equals(ext)) {
            customType = CustomType.CUSTOM_DEMANDPHO;
        } else if ("already_on_mic".equals(ext)) {
            customType = CustomType.CUSTOM_ALREADY_MIC;
        } else if ("cancel_on_mic".equals(ext)) {
            customType = CustomType.CUSTOM_CANCEL_MIC;
        }
    }

    /**
     * Feedback event carrying the sender's name, id and the caller's feedback type under Ext
     * "message_feed_back".
     */
    public CustomMessage(int feedMsgType) {
        super();

        String json = "";
        try {
            JSONObject feedBackInfo = new JSONObject();
            feedBackInfo.put("user_name", UserSession.getInstance().getRealName());
            feedBackInfo.put("user_id", UserSession.getInstance().getUserid());
            feedBackInfo.put("feedMsgType", feedMsgType);
            feedBackInfo.put("Ext", "message_feed_back");

            json = feedBackInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        customType = CustomType.CUSTOM_BLIND_FEED_BACK;
    }

    /**
     * Same Ext as the one-int form, adding the sender's sex and the caller's where value, so
     * receivers get both shapes under one Ext.
     */
    public CustomMessage(int feedMsgType, int where) {
        super();

        String json = "";
        try {
            JSONObject feedBackInfo = new JSONObject();
            feedBackInfo.put("user_name", UserSession.getInstance().getRealName());
            feedBackInfo.put("user_id", UserSession.getInstance().getUserid());
            feedBackInfo.put("user_sex", UserSession.getInstance().getUserSex());
            feedBackInfo.put("feedMsgType", feedMsgType);
            feedBackInfo.put("where", where);
            feedBackInfo.put("Ext", "message_feed_back");

            json = feedBackInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        customType = CustomType.CUSTOM_BLIND_FEED_BACK;
    }

    /**
     * Location share; "ext_LocationData" is what parseCustomData maps back to CUSTOM_LOCATION.
     */
    public CustomMessage(LocationInfoBean locationInfoBean) {
        super();

        String json = "";

        try {
            JSONObject locationInfo = new JSONObject();
            locationInfo.put("locationLat", locationInfoBean.getLat());                     // 纬度
            locationInfo.put("locationLng", locationInfoBean.getLng());                     // 经度
            locationInfo.put("locationPoi", locationInfoBean.getPoi());                     // 地点名称
            locationInfo.put("locationImgUrl", locationInfoBean.getImgUrl());               // 地点图标链接地址

            locationInfo.put("locationAdress", locationInfoBean.getAddress());              // 地址
            locationInfo.put("Ext", "ext_LocationData");

            json = locationInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());
        customType = CustomType.CUSTOM_LOCATION;
    }

    /**
     * Call signal: the action code and target user id only, without room or timing details.
     */
    public CustomMessage(int useraction, String touserid) {
        super();

        String json = "";

        try {
            JSONObject jsoninfo = new JSONObject();
            jsoninfo.put("UserAction", useraction);
            jsoninfo.put("ActionParam", touserid);

            json = jsoninfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonData = json;
        timMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonData.getBytes());

        // Worked cases: 1001 gives CALL_AUDIO; 1000, or any other code, gives CALL_VIDEO.
        if (useraction == 1001) {
            customType = CustomType.CALL_AUDIO;
        } else {
            customType = CustomType.CALL_VIDEO;
        }
    }

    /**
     * Call signal with optional room, call type and duration; each is written only when positive.
     */
    public CustomMessage(int useraction, String touserid, int room, int callType, int callTime) {  // 房间号, 通话类型, 通话时间
        super();
        String json = "";

        try {
            JSONObject jsoninfo = new JSONObject();
            jsoninfo.put("UserAction", useraction);
            jsoninfo.put("ActionParam", touserid);

            // For example room 0, callType 2, callTime 35 writes CallType and CallTime but no
            // AVRoomID key.
            if (room > 0) {
                jsoninfo.put("AVRoomID", room);
            }
            if (callType > 0) { // 是否是视频(1显示音频 , 2显示视频)
                jsoninfo.put("CallType", callType);
            }
            if (callTime > 0) { // 通话时间
                jsoninfo.put("CallTime", callTime);
            }
            json = jsoninfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        timMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        jsonData = json;

        // Same mapping as the shorter call constructor: only 1001 is audio, every other action is
        // treated as video.
        if (useraction == 1001) {
            customType = CustomType.CALL_AUDIO;
        } else {
            customType = CustomType.CALL_VIDEO;
        }
    }


    /**
     * Wraps a received message but reads the payload from the element passed in, not from the
     * message's own custom element.
     */
    public CustomMessage(V2TIMMessage v2TIMMessage, CustomElement ele) {
        super();
        timMessage = v2TIMMessage;
        parseCustomData(ele.getData());
    }

    /**
     * Wraps a received message and parses its own custom element's data.
     */
    public CustomMessage(V2TIMMessage v2TIMMessage) {
        super();
        timMessage = v2TIMMessage;
        parseCustomData(v2TIMMessage.getCustomElem().getData());
    }

    /**
     * Maps customType to a summary tag through a chain of comparisons; the two truth types share
     * TRUTH_TAG, and the type is logged on every call.
     */
    @Override
    public String getContent() {
        Log.i(logTag, "type = " + customType);
        // Null comes from constructors that never assign customType, and is shown as a video chat.
        if (customType == null) {
            return VIDEO_CHAT_TAG;
        } else if (customType == CustomType.CALL_AUDIO) {
            return VOICE_CHAT_TAG;
        } else if (customType == CustomType.CALL_VIDEO) {
            return VIDEO_CHAT_TAG;
        } else if (customType == CustomType.SYSTEM_TEXT) {
            return SYSTEM_TAG;
        } else if (customType == CustomType.XIAOMISHU_TEXT) {
            return SECRET_BOOK_TAG;
        } else if (customType == CustomType.CUSTOM_GIFT) {
            return GIFT_TAG;
        } else if (customType == CustomType.CUSTOM_PRIVATE_GIFT) {
            return PRIVATE_GIFT_TAG;
        } else if (customType == CustomType.CUSTOM_SMALLGAME) {
            return SMALL_GAME_TAG;
        } else if (customType == CustomType.CUSTOM_DEMANDPHO) {
            return DEMAND_PHOTO_TAG;
        } else if (customType == CustomType.CUSTOM_DEMANDPHORESULT) {
            return PHOTO_TAG;
        } else if (customType == CustomType.CUSTOM_DEMAND_TRUTH) {
            return TRUTH_TAG;
        } else if (customType == CustomType.CUSTOM_DEMAND_TRUTH_REPLY) {
            return TRUTH_TAG;
        } else if (customType == CustomType.CUSTOM_DEMAND_SHARE_HONOR) {
            return HONOR_TAG;
        } else if (customType == CustomType.CUSTOM_H5_GAME_INVITE) {
            return GAME_INVITE_TAG;
        } else if (customType == CustomType.CUSTOM_LOCATION) {
            return LOCATION_TAG;
        } else if (customType == CustomType.CUSTOM_CARD) {
            return CARD_TAG;
        } else if (customType == CustomType.CUSTOM_VOICE_MSG) {
            return VOICE_TAG;
        } else if (customType == CustomType.CUSTOM_VIDEO_MSG) {
            return SHORT_VIDEO_TAG;
        } else if (customType == CustomType.SYSTEM_UNKNOWN) {
            return CUSTOM_TAG;
        }
        // Types with no branch above, such as TYPING and INVALID, show as the
        // custom tag.
        return CUSTOM_TAG;
    }

    /**
     * 获取接口未解析数据
     */
    @Override
    public String getRemark() {
        // Returns the stored JSON unchanged; for received messages this is the full decoded text
        // even when it was not valid JSON.
        return jsonData;
    }

    /**
     * 透传消息解析
     */
    private void parseCustomData(byte[] data) {
        // Reset first so a payload with neither a recognised Ext nor a UserAction key ends as
        // INVALID, for example {"foo":1}.
        customType = CustomType.INVALID;
        try {
            // Null data makes this constructor call throw, which the catch below turns into
            // SYSTEM_UNKNOWN.
            String str = new String(data, "UTF-8");
            AppLog.debug(logTag, "data=" + str);
            // Stored before the JSON parse, so getRemark still returns the raw text when parsing
            // then fails.
            jsonData = str;
            JSONObject jsonObject = new JSONObject(str);

            // 已知的 Ext 类型直接返回，未知的继续按 UserAction 解析
            if (jsonObject.has("Ext")) {
                // Worked case: {"Ext":"keep_alive","active":"0"} matches none of the names below,
                // becomes SYSTEM_UNKNOWN and, having no UserAction, stays so.
                String ext = jsonObject.getString("Ext");
                if (ext.equals("ext_SmallGame")) {
                    customType = CustomType.CUSTOM_SMALLGAME;
                    return;
                } else if (ext.equals("askPhotoPay")) {
                    customType = CustomType.CUSTOM_DEMANDPHO;
                    return;
                } else if (ext.equals("askPhoto")) {
                    customType = CustomType.CUSTOM_DEMANDPHORESULT;
                    return;
                } else if (ext.equals("ext_LocationData")) {
                    customType = CustomType.CUSTOM_LOCATION;
                    return;
                } else if (ext.equals("tips")) {
                    customType = CustomType.SYSTEM_TEXT;
                    return;
                } else if (ext.equals("activity")) {
                    customType = CustomType.XIAOMISHU_TEXT;
                    return;
                } else if (ext.equals("truth")) {
                    customType = CustomType.CUSTOM_DEMAND_TRUTH;
                    return;
                } else if (ext.equals("truthreply")) {
                    customType = CustomType.CUSTOM_DEMAND_TRUTH_REPLY;
                    return;
                } else if (ext.equals("sharehonor")) {
                    customType = CustomType.CUSTOM_DEMAND_SHARE_HONOR;
                    return;
                } else if (ext.equals("private_gift")) {
                    customType = CustomType.CUSTOM_PRIVATE_GIFT;
                    return;
                } else if (ext.equals("h5_game_invite")) {
                    customType = CustomType.CUSTOM_H5_GAME_INVITE;
                    return;
                } else if (ext.equals("voice")) {
                    customType = CustomType.CUSTOM_VOICE_MSG;
                    return;
                } else if (ext.equals("video")) {
                    customType = CustomType.CUSTOM_VIDEO_MSG;
                    return;
                } else {
                    // No return here: an unrecognised Ext falls through, so a payload with Ext "x"
                    // and UserAction 800 ends as CUSTOM_GIFT.
                    customType = CustomType.SYSTEM_UNKNOWN;
                }
            }
            // When UserAction is absent the type stays whatever the Ext step left, INVALID or
            // SYSTEM_UNKNOWN.
            if (jsonObject.has("UserAction")) {
                int action = jsonObject.getInt("UserAction");

                switch (action) {
                    case typingAction:// 对方正在输入
                        customType = CustomType.TYPING;
                        // Reads the lowercase "actionParam" key; if it is missing getString throws
                        // and the catch sets SYSTEM_UNKNOWN.
                        actionParam = jsonObject.getString("actionParam");
                        // An end-of-input status clears the typing type back to INVALID, so only
                        // start-of-typing payloads stay TYPING.
                        if (actionParam.equals("EIMAMSG_InputStatus_End")) {// 对方结束输入
                            customType = CustomType.INVALID;
                        }
                        break;
                    case 1000: // 收到视频聊天信令
                        customType = CustomType.CALL_VIDEO;
                        break;
                    case 1001:// 收到语音聊天信令
                        customType = CustomType.CALL_AUDIO;
                        break;
                    case 801:
                        customType = CustomType.CUSTOM_CARD;
                        break;
                    case 800:
                        customType = CustomType.CUSTOM_GIFT;
                        break;
                    // Any other action is read as call data: the whole payload is mapped onto
                    // CallEntity and its callType, not the action code, decides audio or video.
                    default:
                        CallEntity entity = gson.fromJson(str, CallEntity.class);
                        // Kept even when callType matches neither flag, in which case customType
                        // keeps the value from before the switch.
                        callEntity = entity;
                        if (entity.callType == defaultFlag) {// 语音
                            customType = CustomType.CALL_AUDIO;
                        } else if (entity.callType == secondFlag) {// 视频
                            customType = CustomType.CALL_VIDEO;
                        }
                        Log.i(logTag, "parse type = " + customType);
                }
            }
        } catch (Exception e) {
            // Malformed JSON, missing keys, a non-numeric UserAction and Gson mapping errors all
            // land here.
            Log.e(logTag, "parse json error");
            customType = CustomType.SYSTEM_UNKNOWN;
        }
    }

    /**
     * Null unless parseCustomData reached the default UserAction branch.
     */
    public CallEntity getCallEntity() {
        return callEntity;
    }

    /**
     * 获取自定义消息的subType，用于区分是什么自定义消息
     */
    public CustomType getCustomType() {
        return customType;
    }

    /**
     * Overrides the parsed or constructed type; getContent reflects the new value on its next
     * call.
     */
    public void setCustomType(CustomType customType) {
        this.customType = customType;
    }
}
