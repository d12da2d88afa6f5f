/*
 * Most methods collect a small string-to-string attribute map about a user action, a call or
 * live-room step, or an SDK or network failure, then hand it to MobclickAgent.onEvent under an
 * event ID, with MiChatApplication.getInstance() as the context. Most reporters repeat the same
 * base fields: the session user id from UserSession, a seconds-based time formatted by
 * TimeFormatUtil, the network type name from NetworkUtil, the device model from DeviceInfo and the
 * SDK level from Build.VERSION.SDK. Event IDs are public string constants, so callers can also
 * pass them to the generic reporters such as reportEvent, reportContentEvent or reportFailedEvent.
 * Callers reach the methods through the lazily created shared object from getInstance. No method
 * keeps state between calls, and most wrap their work in a try/catch, so a failed report does not
 * interrupt the caller.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance fields, so every reporter method depends only on its arguments and on the global
 * objects it reads, such as UserSession, Build and the application instance.
 */
public class UmengEventReporter {

    /**
     * Shared reporter returned by getInstance; the field is public and not final, so other code
     * can overwrite or null it, and getInstance then builds a new one on the next call.
     */
    public static UmengEventReporter instance;

    /**
     * Builds the object only when the field is null and otherwise returns the stored one, so
     * repeated calls give the same reporter until the field is reassigned.
     */
    public static UmengEventReporter getInstance() {
        if (instance == null) {
            instance = new UmengEventReporter();
        }
        return instance;
    }


    // upload recommy no

    public void reportRecomMyClick(){
        try {
            Map<String, String> map = new HashMap<>();
            // A single userid attribute packs both the id and the current time text. For example,
            // user 42 gives "ID:42,时间:" followed by TimeFormatUtil's current time string. A null
            // id would show up as the text "null" through string concatenation.
            map.put("userid", "ID:" + UserSession.getInstance().getUserid()+",时间:"+TimeFormatUtil.getCurrentTimeString());
            // Sends the literal event name, which has the same text as the recommyClick constant
            // below, so renaming one means updating the other to keep the event stream the same.
            MobclickAgent.onEvent(MiChatApplication.getInstance(), "recommyClick", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same text as the literal sent by reportRecomMyClick; it lets other callers refer to this
     * event by constant.
     */
    public static final String recommyClick = "recommyClick";

    public static final String unreadClick =  "unreadClick";

    /**
     * Same shape as reportRecomMyClick: one userid attribute holding the id and time text, sent
     * under the unread-click event.
     */
    public void reportUnreadClick(){
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", "ID:" + UserSession.getInstance().getUserid()+",时间:"+TimeFormatUtil.getCurrentTimeString());
            // The literal matches the unreadClick constant above; the two must change together or
            // events will split across two names.
            MobclickAgent.onEvent(MiChatApplication.getInstance(), "unreadClick", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // upload recomfollow no

    public static final String recomFollowClick = "recomfollowClick";

    /**
     * The constant's name has a capital F but its value is all lowercase "recomfollowClick", and
     * the literal sent below matches the value, not the name.
     */
    public void reportRecomFollowClick(){
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", "ID:" + UserSession.getInstance().getUserid()+",时间:"+TimeFormatUtil.getCurrentTimeString());
            MobclickAgent.onEvent(MiChatApplication.getInstance(), "recomfollowClick", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // upload click guard
    public static final String clickGuard = "click_guard";

    /**
     * isClick only chooses the attribute key, userid_click for true and userid_in for false, so
     * the map always holds exactly one entry. Despite the key names, the value carries only the
     * time text and no user id.
     */
    public void reportClickGuard(boolean isClick) {
        try {
            Map<String, String> map = new HashMap<>();
            if (isClick) {
                map.put("userid_click", "时间:" + TimeFormatUtil.getCurrentTimeString());
            } else {
                map.put("userid_in", "时间:" + TimeFormatUtil.getCurrentTimeString());
            }
            // Both the click and entry cases go to the same click_guard event; a dashboard tells
            // them apart only by which key is present.
            MobclickAgent.onEvent(MiChatApplication.getInstance(), clickGuard, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // upload camera info
    public static final String cameraInfo = "camera_info";

    /**
     * Reports a camera error with a fixed softver literal of "110" and the device details. No
     * try/catch wraps this body, so any exception raised while building or sending the map goes to
     * the caller.
     */
    public void reportCameraInfo(String error) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getInstance().getUserid());
        map.put("softver", "110");
        map.put("phoneType", DeviceInfo.getPhoneModel());
        map.put("android OS", Build.VERSION.SDK);
        // Repeats the user id inside the error text, so the errormessage value alone names the
        // user even when it is viewed apart from the userid key.
        map.put("errormessage", "错误的userid=" + UserSession.getInstance().getUserid() + "---错误信息= " + error);
        MobclickAgent.onEvent(MiChatApplication.getInstance(), cameraInfo, map);
    }

    public static final String reportInviteError = "report_invite_error";

    /**
     * Reports an invite error with the base fields plus a fixed application_id literal; that value
     * is a constant string, not the package name read at run time.
     */
    public void reportInviteError(String message) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("application_id", "com.example.chatapp");
            // currentTimeMillis() / 1000 turns milliseconds into whole seconds by integer
            // division, which drops the remainder. For example, 12,345 ms becomes 12 before
            // TimeFormatUtil formats it.
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            // The message is wrapped with the user id prefix and a Chinese label, so the raw
            // argument is never sent on its own.
            map.put("message", "userid=" + UserSession.getInstance().getUserid() + "---信息= " + message);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), reportInviteError, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //upload show video
    public static final String showChatVideoNum = "show_chat_video_num";

    /**
     * Sent under the show_chat_video_num event; the boolean becomes the text "YES" or "NO" under
     * support_video_chat. No try/catch wraps this body, so exceptions reach the caller.
     */
    public void reportVideoChatSupport(boolean support) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getInstance().getUserid());
        if (support) {
            map.put("support_video_chat", "YES");
        } else {
            map.put("support_video_chat", "NO");
        }
        // Adds the session user's sex as returned by UserSession, which most other reporters do
        // not include.
        map.put("sex", UserSession.getInstance().getUserSex());
        map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
        // Prefixing with "" turns the network name into a String; if it were null the stored value
        // would be the text "null".
        map.put("netType", "" + NetworkUtil.getNetworkTypeName());
        MobclickAgent.onEvent(MiChatApplication.getInstance(), showChatVideoNum, map);
    }

    public static final String anchorEntryLiveRoom = "anchor_entry_live_room";

    /**
     * Sends the full base field set plus usersex and application_id. The anchor and audience
     * variants build identical maps and differ only in the event ID.
     */
    public void reportAnchorEntryLiveRoom() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("usersex", UserSession.getInstance().getUserSex());
            map.put("application_id", "com.example.chatapp");
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), anchorEntryLiveRoom, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final String audienceEntryLiveRoom = "audience_entry_live_room";

    /**
     * Same map as reportAnchorEntryLiveRoom; only the event ID separates audience entries from
     * anchor entries.
     */
    public void reportAudienceEntryLiveRoom() {

        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("usersex", UserSession.getInstance().getUserSex());
            map.put("application_id", "com.example.chatapp");
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), audienceEntryLiveRoom, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //upload live Menu record
    public static final String liveMenu = "LIVE_MENU";

    /**
     * Sends the base fields plus a message wrapped with the user id, under the shared LIVE_MENU
     * event ID.
     */
    public void reportLiveMenuMessage(String type, String message) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("usersex", UserSession.getInstance().getUserSex());
            map.put("application_id", "com.example.chatapp");
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            // Wraps the free text as "userid=<id>---信息= <message>", so each record names its user
            // inside the message value.
            map.put("message", "userid=" + UserSession.getInstance().getUserid() + "---信息= " + message);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), liveMenu, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same LIVE_MENU event ID as reportLiveMenuMessage but a different key set (type,
     * reason, time, brand), so a single event stream holds records of two shapes.
     */
    public void reportLiveMenu(String type, String reason) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("type", type);
            map.put("reason", reason);
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            // Unlike the formatted timestamp used elsewhere, time is raw epoch seconds as a
            // decimal string. For example, 12,345 ms gives "12".
            map.put("time", "" + System.currentTimeMillis() / 1000);
            map.put("brand", Build.BRAND);
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), liveMenu, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //upload ad state
    public static final String adStateMenu = "ad_state_menu";

    /**
     * Mirrors reportLiveMenu's layout, with the state argument in place of type, under the
     * ad_state_menu event.
     */
    public void reportAdState(String state, String reason) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("state", state);
            map.put("reason", reason);
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("time", "" + System.currentTimeMillis() / 1000);
            map.put("brand", Build.BRAND);
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), adStateMenu, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //upload message
    public void reportMessageEvent(String type, String message) {
        // The caller-supplied type becomes the event ID itself, so any string passed here opens or
        // extends its own event stream on the analytics side.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("usersex", UserSession.getInstance().getUserSex());
            map.put("application_id", "com.example.chatapp");
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            map.put("message", "userid=" + UserSession.getInstance().getUserid() + "---信息= " + message);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), type, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String liveEntryEvent = "live_entry_event";

    /**
     * Reports a live-room entry result. For example, isHost false and errorCode -1 produce errCode
     * "-1" and isHost "0".
     */
    public void reportLiveEntryEvent(boolean isHost, int errorCode) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            // The int code is turned into text by concatenation, because the attribute map only
            // accepts String values.
            map.put("errCode", "" + errorCode);
            if (isHost) {
                map.put("isHost", "1");
            } else {
                map.put("isHost", "0");
            }
            MobclickAgent.onEvent(MiChatApplication.getInstance(), liveEntryEvent, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final String umengLiveVideoFailed = "umeng_livevideo_failed";

    /**
     * Takes the error code as a String and stores it under errcode and errmessage. The i-live
     * login reporter below uses errorcode and errormessage instead, so queries must use each
     * event's own key names.
     */
    public void reportLiveVideoFailed(String errorCode, String message, String tag) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("errcode", errorCode);
            map.put("errmessage", message);
            map.put("android OS", Build.VERSION.SDK);
            map.put("module", tag);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengLiveVideoFailed, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengILiveLoginFailed = "umeng_ilive_login_failed";

    /**
     * The int code is stringified into errorcode, and tag goes under module in the same way as in
     * reportLiveVideoFailed.
     */
    public void reportILiveLoginFailed(int errorCode, String message, String tag) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("errorcode", "" + errorCode);
            map.put("errormessage", message);
            map.put("android OS", Build.VERSION.SDK);
            map.put("module", tag);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengILiveLoginFailed, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengHttpError = "umeng_httperror";

    /**
     * Sends only the base fields plus the caller's message under errormessage.
     */
    public void reportHttpError(String message) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            map.put("errormessage", message);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengHttpError, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengHttpErrorRequest = "umeng_httperror_request";

    /**
     * Sends the URL both on its own under errorurl and inside one combined description string,
     * alongside the error code.
     */
    public void reportHttpErrorRequest(String url, String message, String errorCode) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("errorurl", url);
            // The keys erroeMessage and erroecode are spelled as shown, and queries on the
            // analytics side must use these exact names. The combined value strings together the
            // message, the code, the URL and the session user id.
            map.put("erroeMessage", "错误内容=" + message + "--错误码" + errorCode + "---错误url" + url + "-错误的userid=" + UserSession.getInstance().getUserid());
            map.put("android OS", Build.VERSION.SDK);
            map.put("erroecode", errorCode);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengHttpErrorRequest, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String getLocationFailed = "getLocationFailed";

    /**
     * No phoneType key is set here; instead the device model is placed inside the message string,
     * after the user id and before the caller's text.
     */
    public void reportLocationFailed(String message) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("application_id", "com.example.chatapp");
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("android OS", Build.VERSION.SDK);
            map.put("message", "userid=" + UserSession.getInstance().getUserid() + "---phoneType= " + DeviceInfo.getPhoneModel() + "-con=" + message);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), getLocationFailed, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengMobRegisterFailed = "umeng_mobregisterfailed";

    /**
     * 记录获取推送消息的token
     */
    public void reportPushTokenEvent(String content, String messsage, String step) {
        // Uses the generic keys arg1 to arg3 for the caller's content, message and step. arg1 also
        // appends the device model, which is already present under phoneType.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            map.put("arg1", content + "---手机类型" + DeviceInfo.getPhoneModel());
            map.put("arg2", messsage);
            map.put("arg3", step);
            // umengGetPushToken is declared after this method; Java static constants can be
            // referenced anywhere in the class regardless of declaration order.
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengGetPushToken, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengGetPushToken = "umeng_get_push_token";

    /**
     * faceunity Crash
     */
    public static final String faceUnityCrash = "FACEUNITY_CRASH";

    /**
     * The tag argument is stored under the key mode, and the time is raw epoch seconds rather than
     * a formatted timestamp.
     */
    public void reportFaceUnityCrash(String tag, String info) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("mode", tag);
            map.put("info", info);
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("time", "" + System.currentTimeMillis() / 1000);
            map.put("brand", Build.BRAND);
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), faceUnityCrash, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * upload NSFW count
     */
    public static final String nsfwCount = "NSFW_COUNT";

    /**
     * The score is stringified directly, so 0.85 is sent as "0.85". No try/catch wraps this body.
     */
    public void reportNsfwCount(double nsfw_score,boolean auto_hang_up) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getInstance().getUserid());
        map.put("netType", "" + NetworkUtil.getNetworkTypeName());
        map.put("time", "" + System.currentTimeMillis() / 1000);
        map.put("nsfw_score",""+nsfw_score);
        map.put("phoneType", DeviceInfo.getPhoneModel());
        map.put("android OS", Build.VERSION.SDK);
        // The hang-up flag becomes "1" or "0" under the key nsfw_auto_huangup, spelled as shown.
        if(auto_hang_up){
            map.put("nsfw_auto_huangup","1");
        }else{
            map.put("nsfw_auto_huangup","0");
        }
        MobclickAgent.onEvent(MiChatApplication.getInstance(), nsfwCount, map);
    }

    public static final String nsfwExceptionInfo = "NSFW_EXCEPTION_INFO";

    /**
     * Same layout as reportFaceUnityCrash but without the mode key, with the caller's text under
     * info.
     */
    public void reportNsfwExceptionInfo(String info) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("info", info);
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("time", "" + System.currentTimeMillis() / 1000);
            map.put("brand", Build.BRAND);
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), nsfwExceptionInfo, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final String giftMenu = "gift_menu";

    /**
     * Returns without sending when StringUtils.isEmpty reports the tag as empty. Otherwise it
     * sends one sub_page_type attribute. The catch only calls e.toString() and discards the
     * result, so a failure leaves no trace.
     */
    public void reportGiftMenu(String tag) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", tag);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), giftMenu, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Main tab clicked;
     */
    public static final String mainTabClick = "main_tab_click";

    /**
     * Same guard-then-send pattern as reportGiftMenu, under the main_tab_click event.
     */
    public void reportMainTabPage(String tag) {

        if (StringUtils.isEmpty(tag)) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", tag);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainTabClick, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    public static final String entryChatPageCount = "entry_chat_page_count";

    public static final String otherPersonInfo = "other_person_info";

    /**
     * Same guard-then-send pattern, under the other_person_info event.
     */
    public void reportOtherPersonInfo(String tag) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", tag);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), otherPersonInfo, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    public static final String mineTabPage = "mine_tab_page";

    public static final String videoChatMode = "videochat_mode";

    /**
     * Builds one attribute whose key depends on isCall: "call" when true and "mode" when false.
     * Its value is a Chinese mode label followed by the network name.
     */
    public void reportVideoChatMode(boolean isCall, int mode) {

        try {
            Map<String, String> map = new HashMap<>();
            if (isCall) {
                // Only mode 1 and mode 3 have their own labels; any other value, including 0, 2 or
                // a negative number, falls into the last branch. For example, isCall false and
                // mode 3 give mode = "列表模式,网络:" plus the network name.
                if (mode == 1) {
                    map.put("call", "单人模式" + ",网络:" + NetworkUtil.getNetworkTypeName());
                } else if (mode == 3) {
                    map.put("call", "列表模式" + ",网络:" + NetworkUtil.getNetworkTypeName());
                } else {
                    map.put("call", "双人模式" + ",网络:" + NetworkUtil.getNetworkTypeName());
                }
            } else {
                if (mode == 1) {
                    map.put("mode", "单人模式" + ",网络:" + NetworkUtil.getNetworkTypeName());
                } else if (mode == 3) {
                    map.put("mode", "列表模式" + ",网络:" + NetworkUtil.getNetworkTypeName());
                } else {
                    map.put("mode", "双人模式" + ",网络:" + NetworkUtil.getNetworkTypeName());
                }
            }

            MobclickAgent.onEvent(MiChatApplication.getInstance(), videoChatMode, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String mainTabSubPageSwitchCount = "main_tab_sub_page_switch_count";

    /**
     * An empty list returns early. lists must not be null, because size() runs outside the try. An
     * index outside 0..size-1 throws inside the try; that exception is caught and dropped, so
     * nothing is sent.
     */
    public void reportMainTabSubPageSwitch(List<String> lists, int index) {
        if (lists.size() == 0) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            // The list entry at index is sent as-is as the sub-page label.
            map.put("sub_page_type", lists.get(index));
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainTabSubPageSwitchCount, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    public static final String mainTrendsTabSwitch = "main_trends_tab_switch";

    /**
     * Same pattern as reportGiftMenu, under main_trends_tab_switch.
     */
    public void reportTrendsTabSwitch(String tag) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", tag);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainTrendsTabSwitch, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Sends the type field of the menu entry at position tag under the same event as
     * reportTrendsTabSwitch, so both methods feed one event stream. An out-of-range tag is caught
     * and nothing is sent.
     */
    public void reportTrendsTabSwitchByMenu(List<SysParamBean.MenuBean.SumMenu> sumMenuList, int tag) {
        if (sumMenuList.size() == 0) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", sumMenuList.get(tag).type);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainTrendsTabSwitch, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    public static final String entry_live_cover_userid = "entry_live_cover_userid";

    public static final String simulaterCallCount = "simulater_call_count";

    /**
     * Sends only the base fields under the entry_live_cover_userid event.
     */
    public void reportEntryLiveCoverUserId() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), entry_live_cover_userid, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same base fields as reportEntryLiveCoverUserId; only the simulater_call_count event ID
     * differs.
     */
    public void reportSimulatorCall() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), simulaterCallCount, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as reportTrendsTabSwitchByMenu, but it sends under the chat-friend sub-switch
     * event, which is declared near the end of the class.
     */
    public void reportMessageChatFriendSubSwitch(List<SysParamBean.MenuBean.SumMenu> sumMenuList, int tag) {
        if (sumMenuList.size() == 0) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", sumMenuList.get(tag).type);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainMessageTabChatFriendSubSwitchCount, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same index lookup as reportMainTabSubPageSwitch, sent under mainMessageTabSwitchCount.
     */
    public void reportMainMessageTabSwitch(List<String> lists, int index) {
        if (lists.size() == 0) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sub_page_type", lists.get(index));
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainMessageTabSwitchCount, map);
        } catch (Exception e) {
            e.toString();
        }
    }

    public static final String umengVoiceFileDownloadFailed = "umeng_voicefile_download_failed";

    /**
     * Base fields plus the caller's message under errormessage.
     */
    public void reportVoiceFileDownloadFailed(String message) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            map.put("errormessage", message);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengVoiceFileDownloadFailed, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengSendCallFailed = "umeng_sendcall_failed";

    /**
     * Carries no failure details, only the base fields, so the event records just who failed and
     * when.
     */
    public void reportSendCallFailed() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengSendCallFailed, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengSendMessageFailed = "umeng_sendmessage_failed";

    /**
     * Each descriptive value starts with the error code, so every single attribute shows which
     * code it belongs to even when it is viewed alone.
     */
    public void reportSendMessageFailed(String errorCode, String errorMessage, String content, String receiverId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", "错误码=" + errorCode + "发送者" + UserSession.getInstance().getUserid());
            map.put("receiveUserid", "错误码=" + errorCode + "--接收者=" + receiverId);
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("errcode", errorCode);
            map.put("android OS", Build.VERSION.SDK);
            // Adds the IM SDK's logged-in user from V2TIMManager and the running package name.
            // This puts the IM login beside the session user id that is sent under userid.
            map.put("errmessage", "错误码=" + errorCode + "--错误信息=" + errorMessage + "--getLoginUser="
                    + V2TIMManager.getInstance().getLoginUser() + "--错误包"
                    + MiChatApplication.getInstance().getPackageName());
            // The message content is sent in full, with the error code prefix, under msgcontent.
            map.put("msgcontent", "错误码=" + errorCode + "--内容信息=" + content);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengSendMessageFailed, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengRecordPcmFailed = "umeng_record_pcm_failed";

    /**
     * Same layout as reportVoiceFileDownloadFailed, under the PCM-record failure event.
     */
    public void reportRecordPcmFailed(String message) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            map.put("errormessage", message);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengRecordPcmFailed, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengEndCallResult = "umeng_endcall_result";

    /**
     * Packs the caller, callee, room, reason and the current user into one string. No try/catch
     * wraps this body, so exceptions reach the caller.
     */
    public void reportEndCallResult(String caller, String callee, String roomId, String reason, String statistics) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getInstance().getUserid());
        map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
        map.put("netType", "" + NetworkUtil.getNetworkTypeName());
        map.put("phoneType", DeviceInfo.getPhoneModel());
        map.put("android OS", Build.VERSION.SDK);
        map.put("endcallresult", "主叫=" + caller + "--被叫=" + callee + "--房间号=" + roomId
                + "--通话结束原因=" + reason + "--挂断方--" + UserSession.getInstance().getUserid());
        // The statistics string is passed through unchanged as a separate attribute.
        map.put("endcallresultstatistics", statistics);
        MobclickAgent.onEvent(MiChatApplication.getInstance(), umengEndCallResult, map);
    }

    public static final String umengAvRootViewOrientationRegisterFailed = "umeng_AvrootViewOrientationListener_registerfailed";

    /**
     * Base fields plus the caller's message under errmessage.
     */
    public void reportAvRootViewOrientationRegisterFailed(String message) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("errmessage", message);
            map.put("android OS", Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengAvRootViewOrientationRegisterFailed, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengTrtcCallInfo = "umeng_trtccallinfo";

    /**
     * Sends the error code and the info text inside one content string that starts with the user
     * id. No try/catch wraps this body.
     */
    public void reportTrtcCallInfo(String info, int errorCode) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getInstance().getUserid());
        map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
        map.put("netType", "" + NetworkUtil.getNetworkTypeName());
        map.put("phoneType", DeviceInfo.getPhoneModel());
        map.put("android OS", Build.VERSION.SDK);
        map.put("content", "userid=" + UserSession.getInstance().getUserid() + "--错误码=" + errorCode + "--" + info);
        MobclickAgent.onEvent(MiChatApplication.getInstance(), umengTrtcCallInfo, map);
    }

    /**
     * The IDs from here to umengShanYanGetPhoneFailed have no dedicated method in this class; they
     * can be passed to the generic reporters such as reportEvent, reportContentEvent or
     * reportFailedEvent.
     */
    public static final String umengCancelRecommend = "umeng_canclerecommend";

    public static final String umengRecommendFailed = "umeng_recommendfailed";

    public static final String umengSendRecommend = "umeng_sendrecommend";

    public static final String blindOnlyActivity = "blind_only_activity";

    public static final String blindAnchorRenewMic = "blind_anchor_renew_mic";

    public static final String blindRegister = "blind_register";

    public static final String blindAudienceRequestMic = "blind_audience_request_mic"; // 申请上麦

    public static final String blindAudienceBeAgreeMic = "blind_audience_be_agree_mic";

    public static final String blindAudienceRenewMic = "blind_audience_renew_mic"; // 申请续麦

    public static final String blindAudienceCancelMic = "blind_audience_cancel_mic";

    public static final String blindAudienceBeAgreeMicFailed = "blind_audience_be_agree_mic_failed";

    public static final String blindAudienceRequestMicFailed = "blind_audience_request_mic_failed"; // 申请上麦错误

    public static final String blindAudienceRenewMicFailed = "blind_audience_renew_mic_failed"; // 申请续麦错误

    public static final String blindAudienceMakeLoveGirl = "blind_audience_make_love_girl";

    public static final String blindQuickAnchor = "blind_quick_anchor";

    public static final String blindQuickGirl = "blind_quick_girl";

    public static final String blindQuickUser = "blind_quick_user";

    public static final String blindDeviceError = "blind_device_error";

    public static final String blindMicEnvelopes = "blind_mic_envelopes";

    public static final String anchorEntryBlindRoom = "anchor_entry_blind_room";

    public static final String audienceEntryBlindRoom = "audience_entry_blind_room";

    public static final String umengGetAnchorCodeFailed = "umeng_getanchorcode_failed";

    public static final String umengShanYanGetPhoneFailed = "umeng_shanyangetphone_failed";

    public static final String umengMichatAdapterIsNull = "umeng_michat_adapter_isnull";

    /**
     * Base fields plus the caller's message under errormessage, under the adapter-is-null event.
     */
    public void reportMichatAdapterIsNull(String message) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            map.put("errormessage", message);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengMichatAdapterIsNull, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengCallBusy = "umeng_call_busy";

    /**
     * The map is always filled, but it is sent only for the end results checked below. For
     * example, endResult 101 is reported, while 100 builds the map and drops it.
     */
    public void reportCallBusy(int endResult, String endInfo, int callType) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            map.put("callType", "" + callType);
            map.put("endInfo", endInfo);
            map.put("endResult", "" + endResult);
            // only these end results are reported as busy
            if (endResult == 8008 || endResult == 101 || endResult == 5) {
                MobclickAgent.onEvent(MiChatApplication.getInstance(), umengCallBusy, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bare event ID with no attributes, for counting occurrences only.
     */
    public void reportEvent(String eventId) {
        try {
            MobclickAgent.onEvent(MiChatApplication.getInstance(), eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event ID is chosen by the caller. "" + content turns a null content into the text
     * "null", while errormsg is added only when StringUtils.isEmpty reports the message as
     * non-empty.
     */
    public void reportContentEvent(String eventId, String content, String errorMessage) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            map.put("content", "" + content);
            if (!StringUtils.isEmpty(errorMessage)) {
                map.put("errormsg", "" + errorMessage);
            }
            MobclickAgent.onEvent(MiChatApplication.getInstance(), eventId, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as reportContentEvent but with no timestamp key. The SDK level goes under "androidOS"
     * without a space, unlike the "android OS" key used everywhere else, so the two events group
     * this field under different names.
     */
    public void reportContentEventWithoutTimestamp(String eventId, String content, String errorMessage) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("androidOS", Build.VERSION.SDK);
            map.put("content", "" + content);
            if (!StringUtils.isEmpty(errorMessage)) {
                map.put("errormsg", "" + errorMessage);
            }
            MobclickAgent.onEvent(MiChatApplication.getInstance(), eventId, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter order differs from reportContentEvent: the event ID comes last. content is
     * prefixed with the user id, and error gets an "error=" prefix. No try/catch wraps this body.
     */
    public void reportUserContentEvent(String content, String error, String eventId) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getInstance().getUserid());
        map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
        map.put("netType", "" + NetworkUtil.getNetworkTypeName());
        map.put("phoneType", DeviceInfo.getPhoneModel());
        map.put("android OS", Build.VERSION.SDK);
        map.put("content", "userid=" + UserSession.getInstance().getUserid() + " " + content);
        if (!StringUtils.isEmpty(error)) {
            map.put("errormessage", "error=" + error);
        }
        MobclickAgent.onEvent(MiChatApplication.getInstance(), eventId, map);
    }

    /**
     * Base fields plus failedReason, which is included only when StringUtils.isEmpty reports it as
     * non-empty.
     */
    public void reportFailedEvent(String eventId, String failedReason) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            map.put("phoneType", DeviceInfo.getPhoneModel());
            map.put("android OS", Build.VERSION.SDK);
            if (!StringUtils.isEmpty(failedReason)) {
                map.put("failedReason", failedReason);
            }
            MobclickAgent.onEvent(MiChatApplication.getInstance(), eventId, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umengOpenSpeedDialog = "umeng_open_speed_dialog";

    public static final String umengSendSpeedDialog = "umeng_send_speed_dialog";

    public static final String liveTakeTwoVideoAccept = "live_take_two_video_accept";

    public static final String liveTakeTwoMainTab = "live_take_two_main_tab";

    public static final String liveTakeTwoStartClick = "live_take_two_start_click";

    /**
     * Sends the user id, sex, SDK level, timestamp and network under live_take_two_main_tab. No
     * try/catch wraps this body.
     */
    public void reportLiveTakeTwoMainTab() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getInstance().getUserid());
        map.put("sex", UserSession.getInstance().getUserSex());
        map.put("android OS", Build.VERSION.SDK);
        map.put("timestamp", TimeFormatUtil.formatTimestamp(System.currentTimeMillis() / 1000));
        map.put("netType", "" + NetworkUtil.getNetworkTypeName());
        MobclickAgent.onEvent(MiChatApplication.getInstance(), liveTakeTwoMainTab, map);
    }

    /**
     * The one-key-login, verification-code and tx auth IDs in this block have no dedicated
     * reporter here, so they go through the generic methods that take an event ID.
     */
    public static final String oneKeyLoginOpenAuth = "onekeylogin_openauth";

    public static final String oneKeyLoginLoginStatus = "onekeylogin_loginstatus";

    public static final String oneKeyLoginVerifyPhoneSuccess = "onekeylogin_verifyphone_success";

    public static final String oneKeyLoginVerifyPhoneFailed = "onekeylogin_verifyphone_failed";

    public static final String oneKeyLoginQqAndWxSuccess = "onekeylogin_qqandwx_success";

    public static final String verifyCodeOpen = "verifycode_open";

    public static final String verifyCodeGetAuthCode = "verifycode_getauthcode";

    public static final String verifyCodeSubmitCode = "verifycode_submitcode";

    public static final String verifyCodeVerifySuccess = "verifycode_verifysuccess";

    public static final String verifyCodeVerifyFailed = "verifycode_verifyfailed";

    /**
     * 实名认证点击
     */
    public static final String txRealNameClick = "tx_real_name_click";

    public static final String txRealName = "tx_real_name";

    public static final String txRealNameSuccess = "tx_real_name_success";

    public static final String txRealNameFail = "tx_real_name_fail";

    /**
     * 开启实名认证
     */
    public static final String txAuthOpen = "tx_auth_open";

    public static final String txAuthOpenHead = "tx_auth_open_head";

    public static final String txAuthChangeHead = "tx_auth_change_head";
    /**
     * 实名认证成功
     */
    public static final String txAuthSuccess = "tx_auth_success";
    /**
     * 实名认证失败
     */
    public static final String txAuthFail = "tx_auth_fail";

    public static final String txAuthClick = "tx_auth_click";

    public static final String txAuthOrderIdSuccess = "tx_auth_orderid_success";

    public static final String txAuthOrderIdFail = "tx_auth_orderid_fail";
    /**
     * 认证sdk开启成功
     */
    public static final String txAuthOpenSdkSuccess = "tx_auth_opensdk_success";


    /**
     * 认证sdk开启失败
     */
    public static final String txAuthOpenSdkFail = "tx_auth_opensdk_fail";

    public static final String txAuthFailToOldPage = "tx_auth_fail_to_oldpage";


    /**
     * Event ID used by reportMainMessageTabSwitch.
     */
    public static final String mainMessageTabSwitchCount = "main_message_tab_switch_count";

    /**
     * Event ID used by reportMessageChatFriendSubSwitch.
     */
    public static final String mainMessageTabChatFriendSubSwitchCount = "main_message_tab_chat_friend_sub_switch_count";


    public static final String tencentAuth = "tencent_auth";

    /**
     * The lightest keyed report here: only the user id and the network name.
     */
    public void reportTencentAuth() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserSession.getInstance().getUserid());
            map.put("netType", "" + NetworkUtil.getNetworkTypeName());
            MobclickAgent.onEvent(MiChatApplication.getInstance(), tencentAuth, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String umeng_new_randsendmessage = "umeng_new_randsendmessage";

    /**
     * Any subset of the three keys may be present. TextUtils.isEmpty treats both null and "" as
     * empty, so with all three arguments empty the event is still sent, with an empty map.
     */
    public void reportRandSendMessage(String day, String body, String times) {
        try {
            Map<String, String> map = new HashMap<>();
            // day and body only decide whether the key is sent; both carry the user id
            if (!TextUtils.isEmpty(day)) {
                map.put("day", UserSession.getInstance().getUserid());
            }
            if (!TextUtils.isEmpty(body)) {
                map.put("body", UserSession.getInstance().getUserid());
            }
            if (!TextUtils.isEmpty(times)) {
                // Unlike day and body, times is sent with the caller's own value.
                map.put("times", times);
            }
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umeng_new_randsendmessage, map);
        } catch (Exception e) {
            // The exception text is built and discarded, so a failure here is silent.
            e.toString();
        }
    }

    public static final String truthMessageSend = "truth_message_send";

    public static final String truthMessageReply = "truth_message_reply";

    /**
     * The map is always built, but the event is sent only when times is non-null and non-empty.
     * The count goes under the key recetimes.
     */
    public void reportTruthMessageReply(String times) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getInstance().getUserid());
        map.put("netType", "" + NetworkUtil.getNetworkTypeName());
        if (!TextUtils.isEmpty(times)) {
            map.put("recetimes", times);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), truthMessageReply, map);
        }
    }

    /**
     * Same guard as reportTruthMessageReply, but the count goes under the key times and the event
     * is truth_message_send.
     */
    public void reportTruthMessageSend(String times) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserSession.getInstance().getUserid());
        map.put("netType", "" + NetworkUtil.getNetworkTypeName());
        if (!TextUtils.isEmpty(times)) {
            map.put("times", times);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), truthMessageSend, map);
        }
    }
}
