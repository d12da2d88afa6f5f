/*
 * Routes one-to-one Tencent IM messages by kind. filterAllMessage and filterSentMessage drop group
 * messages, store plain text and image messages, and hand custom messages to
 * disposeReceiveCustomMessage or disposeSendCustomMessage, which branch on a numeric filter code.
 * Most custom codes cause a side effect (an EventBus event, a dialog, a preference write, or a
 * call or live-room action) and then queue the message for remote deletion; on the custom paths
 * only codes in ImMessageCodes.SPECIAL_CODES are stored and announced. Dialog and animation work
 * goes to mainHandler by what code, which reads the shared static fields giftInfo, giftFromSelf
 * and hintBean. Deletions collect in messagesToDelete and are drained one per second on a lazily
 * started HandlerThread.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.call.entity.InviteCalledUserInfo;
import com.mm.michat.call.entity.MatchCallLog;
import com.mm.michat.call.entity.MatchingCallInfo;
import com.mm.michat.call.event.QuitMatchCallVideoEvent;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.chat.bean.CustomCancelMsgBean;
import com.mm.michat.chat.bean.H5InviteBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.bean.InviteMicCheckBean;
import com.mm.michat.collect.bean.ReceiveOnMicIMBean;
import com.mm.michat.collect.dialog.InviteLoveDialog;
import com.mm.michat.collect.dialog.WithGirlInviteDialog;
import com.mm.michat.common.entity.CommonTwoButtonWithImgBeanForIm;
import com.mm.michat.home.entity.ImCallTimeBean;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.entity.ShowHonorLightBean;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity3;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.shortvideo.ui.activity.ShortVideoPlayerActivity;
import com.mm.michat.trtc.model.RestoreCallTimeModel;
import com.mm.michat.utils.ConstUtil;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.bean.LiveSystemParamBean;
import com.mm.michat.zego.bean.WarnMsgBean;
import com.mm.michat.zego.model.UserUpgradeEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新消息发送，接收分发
 */
public class ImMessageDispatcher {

    private static String TAG = "ok5";
    /**
     * Keyed by the mic user ID from a handled 20002 message and set to true once it is processed.
     * While a key is present, a later 20002 flagged as a repeat for that user is dropped. The key
     * is removed 9000 ms later through REPEAT_MESSAGE_WHAT.
     */
    private static Map<String,Boolean> repeatedInviteUsers = new HashMap<>();
    /**
     * Stays null until the first queueMessageForDeletion call. It is a copy-on-write list, so the
     * delete thread can walk a snapshot while dispatch threads keep appending to it.
     */
    private static CopyOnWriteArrayList<ChatMessage> messagesToDelete;
    /**
     * Created and started on the first deletion request and reused afterwards. Nothing in this
     * class stops it, so its looper keeps serving deleteHandler for the rest of the process.
     */
    private static HandlerThread deleteThread;
    /**
     * Bound to deleteThread's looper. It is built only after that thread has started, because
     * getLooper needs a running thread.
     */
    private static DeleteMessageHandler deleteHandler;

    /**
     * Filled by the 802 branch just before what code 5 is posted. loadHintHeadPhoto reads it later
     * on the main thread to fetch the head photo.
     */
    public static CommonMsgBean hintBean = null;
    /**
     * Written by the 800 branch in both dispatch methods. The handler messages for what 1, 2 and 4
     * carry no payload; they read this field and giftFromSelf when they run, so they show
     * whichever gift was stored last.
     */
    public static GiftMessageInfo giftInfo;
    public static boolean giftFromSelf;
    /**
     * Non-null while an invite float window is open. Each invite path creates one only when this
     * is null. The dismiss listener sets it back to null so the next invite can appear.
     */
    public static InviteFloatWindow inviteDialog;

    /**
     * Bound to the application's main looper, so every case below runs on the UI thread. The what
     * codes are: 1 and 2 load a gift bitmap for self or other, 4 plays the gift animation, 5 loads
     * the hint head photo, 6 shows a tip dialog, 7 to 13 pass the remark string in obj to a
     * parser, and REPEAT_MESSAGE_WHAT clears a repeat flag.
     */
    public static Handler mainHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // true marks a gift sent by this user, and showGiftAnimation turns it into
                    // image type 1; code 2 passes false and produces type 2.
                    showGiftAnimation(true);
                    break;
                case 2:
                    showGiftAnimation(false);
                    break;
                case 4:
                    // Uses the static giftInfo and giftFromSelf, which the 800 branch set before
                    // posting code 4. By then it has also replaced the gift's userid with the
                    // local user or the peer.
                    GiftAnimationPlayer.getInstance().play(giftInfo, giftFromSelf);
                    break;
                case 5:
                    // obj holds the raw remark of an 802 message whose text was empty. The head
                    // photo URL itself comes from hintBean.
                    loadHintHeadPhoto(msg.obj.toString());
                    break;
                case 6:
                    final String text = msg.obj.toString();
                    TipDialog.OnClickListener listener = new TipDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean isAllSpeak) {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    };
                    // Built on the application context rather than an activity. It has one button,
                    // and the listener only dismisses the dialog.
                    new TipDialog(MiChatApplication.getInstance(), R.style.BottomDialogEx, text, "", listener)
                            .setSingleButton(true)
                            .setButtonText("我知道啦")
                            .setButtonColor("#ff7a21")
                            .show();
                    break;
                case 7:
                    // Cases 7 to 13 receive the remark strings posted by the 8895, 8896, 8904,
                    // 8906, 8905, 9000 and 9002 branches, so their parsing and any dialog run on
                    // the main thread.
                    ImMessageDispatcher.handleLiveSwitch(msg.obj.toString());
                    break;
                case 8:
                    ImMessageDispatcher.handleInviteCalled(msg.obj.toString());
                    break;
                case 9:
                    ImMessageDispatcher.forwardMatchingCall(msg.obj.toString());
                    break;
                case 10:
                    ImMessageDispatcher.forwardMatchCallLog(msg.obj.toString());
                    break;
                case 11:
                    ImMessageDispatcher.forwardQuitMatchCall(msg.obj.toString());
                    break;
                case 12:
                    ImMessageDispatcher.forwardH5Invite(msg.obj.toString());
                    break;
                case 13:
                    ImMessageDispatcher.forwardCustomIm(msg.obj.toString());
                    break;
                case REPEAT_MESSAGE_WHAT:
                    // Runs 9000 ms after a repeated 20002 arrived. Once the user's key is gone,
                    // the next 20002 from that user passes the repeat check again.
                    repeatedInviteUsers.remove(msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Expects a remark shaped like {"text":{...}}. The inner object is mapped to MatchCallLog and
     * posted on EventBus. A missing "text" key posts nothing, and any parse error, including
     * "text" not being an object, is swallowed without a log.
     */
    private static  void dispatchMatchCallLog(String jsonstring) {
        try {
            if (TextUtils.isEmpty(jsonstring)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonstring);
            if (jsonObject.has("text")) {
                JSONObject textobject = jsonObject.getJSONObject("text");
                if (textobject != null) {
                    MatchCallLog matchCallLog = JsonUtil.fromJson(textobject.toString(), MatchCallLog.class);
                    if (matchCallLog != null) {
                        EventBus.getDefault().post(matchCallLog);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same {"text":{...}} envelope as dispatchMatchCallLog, but the inner object becomes a
     * QuitMatchCallVideoEvent; a null mapping result posts nothing.
     */
    private static void dispatchQuitMatchCallEvent(String jsonstring) {
        try {
            if (TextUtils.isEmpty(jsonstring)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonstring);
            if (jsonObject.has("text")) {
                JSONObject textobject = jsonObject.getJSONObject("text");
                if (textobject != null) {
                    QuitMatchCallVideoEvent event = JsonUtil.fromJson(textobject.toString(), QuitMatchCallVideoEvent.class);
                    if (event != null) {
                        EventBus.getDefault().post(event);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same envelope again, mapped to MatchingCallInfo. Subscribers receive the bean itself as the
     * event, not a wrapper.
     */
    private static void dispatchMatchingCallInfo(String jsonstring) {
        try {
            if (TextUtils.isEmpty(jsonstring)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonstring);
            if (jsonObject.has("text")) {
                JSONObject textobject = jsonObject.getJSONObject("text");
                if (textobject != null) {
                    MatchingCallInfo event = JsonUtil.fromJson(textobject.toString(), MatchingCallInfo.class);
                    if (event != null) {
                        EventBus.getDefault().post(event);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Handles the payload of code 8896, delivered on the main thread through what code 8. Only
     * inner objects whose type is 0 are acted on; any other type passes through untouched. A
     * type-0 invite is rejected, ignored, or shown, in that order of checks.
     */
    public static void handleInviteCalled(String obj) {
        try{
            if (TextUtils.isEmpty(obj)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(obj);
            if (jsonObject.has("text")) {
                JSONObject textobject = jsonObject.getJSONObject("text");
                if (textobject != null) {
                    InviteCalledUserInfo inviteCalledUserInfo = JsonUtil.fromJson(textobject.toString(), InviteCalledUserInfo.class);
                    if (inviteCalledUserInfo != null) {
                        if (inviteCalledUserInfo.getType() == 0) {
                            //直接取消
                            if (MiChatApplication.activeCount != 0 || LiveConstants.isHost) {
                                // Rejects with reason "3" as soon as activeCount is nonzero or
                                // LiveConstants.isHost is set. This comes before the busy and age
                                // checks, so such an invite is always answered.
                                CallManager.getInstance().rejectCall(inviteCalledUserInfo.callid, inviteCalledUserInfo.userId, "3");
                                return;
                            }
                            // A busy CallManager drops the invite without rejecting it, unlike the
                            // two reject paths around it.
                            if (CallManager.getInstance().isBusy()) {
                                return;
                            }
                            // Both sides are whole seconds: current epoch millis divided by 1000
                            // against the message timestamp, with timeout also in seconds.
                            long curr_time = System.currentTimeMillis()/1000;
                            long msg_time = inviteCalledUserInfo.getTimestamp();
                            int timeout = inviteCalledUserInfo.getTimeout();
                            AppLog.print("currtime= "+curr_time+"----msgtime= "+msg_time+"---timeout= "+timeout);
                            // Example: curr_time 1000, msg_time 980, timeout 15 gives 20 > 15, so
                            // the call is rejected with "5". With timeout 30 the invite would go
                            // on to be shown.
                            if (curr_time -msg_time > timeout){
                                //消息超时,自动取消
                                CallManager.getInstance().rejectCall(inviteCalledUserInfo.callid, inviteCalledUserInfo.userId, "5");
                                return;
                            }
                            // The invite UI is attached to the current top activity. pendingInvite
                            // is assigned after showInvite returns, so it records the invite that
                            // was just displayed.
                            Context context = ActivityTracker.getInstance().getTopActivity();
                            CallInviteHelper.showInvite(context, inviteCalledUserInfo);
                            CallManager.pendingInvite = inviteCalledUserInfo;
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads "text" as a plain string here, not as an object as the other parsers do. The value is
     * stored only if a URL built from it passes the web URL pattern.
     */
    public static void handleHostSwitch(String newHost){
        if (StringUtils.isEmpty(newHost)){
            return;
        }
       try{
           JSONObject jsonObject = new JSONObject(newHost);
           if (jsonObject.has("text")) {
               newHost = jsonObject.getString("text");
               if (!StringUtils.isEmpty(newHost)){
                   // Every space is stripped, so " a.b " becomes "a.b". A value made only of
                   // spaces ends up empty and is skipped by the length check.
                   newHost = newHost.replace(" ", "");
                   if (newHost.length()>0){
                       // The full address built from hostPrefix, the host and hostPort is used
                       // only for validation and the debug log. Only the bare host goes into
                       // channelId and the "currentHost" key of the "common" preferences.
                       String str = AppConstants.hostPrefix + newHost + ":"+AppConstants.hostPort;
                       AppLog.debug("SERVICETEST","testuUrl= "+str);
                       if (Patterns.WEB_URL.matcher(str).matches()){//验证地址是否合法
                           AppLog.debug("SERVICETEST","地址合法");
                           MiChatApplication.channelId = newHost;
                           new PrefHelper("common").putString("currentHost",newHost);
                       }else {
                           AppLog.debug("SERVICETEST","地址不合法");
                       }
                   }
               }
           }
       }catch (JSONException js){
           js.printStackTrace();
       }catch(Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Handles the 1202 payload {"text":{"bindmobile":..., "loginmode":...}}. Each key is handled
     * on its own, so either one can be saved without the other. Any exception is only logged under
     * MESSAGETEST.
     */
    public static void handleBindPhoneInfo(String phoneinfo){
        if (StringUtils.isEmpty(phoneinfo)){
            return;
        }
        try{
            JSONObject jsonObject = new JSONObject(phoneinfo);
            if (jsonObject.has("text")) {
                JSONObject textobject = jsonObject.getJSONObject("text");
                if (textobject!=null) {
                    if (textobject.has("bindmobile")){
                        String bindmobile = textobject.optString("bindmobile");
                        if (!StringUtils.isEmpty(bindmobile)){
                            // Spaces are removed before saving, so "138 0000" is stored as
                            // "1380000". A value of only spaces is not saved.
                            bindmobile = bindmobile.replace(" ", "");
                            if (bindmobile.length()>0){
                                AppLog.debug("MESSAGETEST","phone =  "+bindmobile);
                                UserSession.getInstance().saveBindPhonenumber(bindmobile);
                                UserSession.getInstance().saveBindPhonenumber(bindmobile);
                            }
                        }
                    }
                    if (textobject.has("loginmode")){
                        String loginmode = textobject.optString("loginmode");
                        if (!StringUtils.isEmpty(loginmode)){
                           // Only the exact string "1" is persisted; any other login mode value is
                           // ignored and does not overwrite what is stored.
                           if (loginmode.equals("1")){
                               AppLog.debug("MESSAGETEST","loginmode =  "+loginmode);
                               UserSession.getInstance().saveUserLoginMode(loginmode);
                           }
                        }
                    }
                }
            }
        }catch (JSONException e){
            AppLog.debug("MESSAGETEST","error =  "+e.getMessage());
        }catch(Exception e){
            AppLog.debug("MESSAGETEST","error =  "+e.getMessage());
        }
    }

    /**
     * Skips when the home default tab is "live" or when the top activity is the live activity or
     * one of the two random-send activities. Otherwise it requests recommended users with the
     * trailing argument 0 and shows them on the top activity.
     */
    public static void requestRandomUsers(){
        if (TextUtils.equals(HomeActivity.defaultTab,"live")){
            return;
        }
        String liveAc = ZegoLiveActivity.class.getName();
        String blindac = RandSendUserActivity3.class.getName();
        String randSend = RandSendUserActivity.class.getName();
        String currentac = AppSettingsUtil.getTopActivityName(MiChatApplication.getInstance());
        if (TextUtils.equals(currentac,liveAc) || TextUtils.equals(currentac,blindac) || TextUtils.equals(currentac,randSend))return;
        ChatApi chatApi = new ChatApi();
        chatApi.getRandSendUsers(new ResultCallback<RandSendUserBean>() {

            @Override
            public void onSuccess(RandSendUserBean randSendUserBean) {
                // At least three users are needed. For example, two users is treated like an empty
                // reply and reported as a failed recommendation instead of being shown.
                if (randSendUserBean != null && randSendUserBean.data!= null && randSendUserBean.data.size() >= 3) {
                        Context context = ActivityTracker.getInstance().getTopActivity();
                        Navigator.showRandSendUsers(context,randSendUserBean);
                        // Reset to 0 only after the list is shown. The 818 branch stores the
                        // current time here when the feature switch is not ready.
                        FeatureSwitch.getInstance().setLastTime(0l);
                }else {
                    UmengEventReporter.getInstance().reportFailedEvent("umeng_recommendfailed","请求成功但是data数据为空或者size不足");
                }
            }

            @Override
            public void onFail(int error, String message) {
                UmengEventReporter.getInstance().reportFailedEvent("umeng_recommendfailed","请求失败error="+error+"---message"+message);
            }
        },0);
    }


    /**
     * Loads giftInfo's image as a bitmap through Glide and, once it is ready, posts an ImageGift
     * event followed by GiftShownEvent with the gift id. Only the ready callback posts, so a
     * failed load posts neither event. With giftInfo null nothing happens.
     */
    public static void showGiftAnimation(final boolean isMine) {
        try {

            if (giftInfo != null) {

                Glide.with(MiChatApplication.getInstance())
                        .asBitmap()
                        .load(giftInfo.getGifturl())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap imgbit, @Nullable Transition<? super Bitmap> transition) {
                                // The top activity's class name travels with the event; this is
                                // read when the bitmap arrives, not when the gift message was
                                // dispatched.
                                String currentClassName = AppSettingsUtil.getTopActivityName(MiChatApplication.getInstance());

                                if (isMine) {
                                    // The count is sent as a string, for example count 3 becomes
                                    // "3". The last argument is 1 for a gift from this user and 2
                                    // otherwise.
                                    EventBus.getDefault().post(new GiftEvent.ImageGift(currentClassName, giftInfo.getCount() + "", imgbit, 1));
                                } else {
                                    EventBus.getDefault().post(new GiftEvent.ImageGift(currentClassName, giftInfo.getCount() + "", imgbit, 2));
                                }
                                EventBus.getDefault().post(new GiftShownEvent(giftInfo.giftid));

                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发出通知新的消息产生了
     */
    public static void notifyNewMessage(ChatMessage chatMessage) {
        // The ChatMessageEvent is posted for every message, sent or received. Sound and vibration
        // follow only for messages not sent by this user, each behind its own preference that
        // defaults to 1 (on).
        try {
            ChatMessageEvent chatMessageEvent = new ChatMessageEvent(chatMessage);
            EventBus.getDefault().post(chatMessageEvent);
            AppLog.verbose(TAG, "general message:" + chatMessage.getRemark());
            if (!chatMessage.isSelf()) {
                if (new PrefHelper(PrefHelper.defaultName).getInt("NEW_MESSAGE_VOICE", 1) == 1) {
                    // The new-message sound is skipped while SoundPlayer is already playing, so a
                    // burst of messages does not stack sounds.
                    if (!SoundPlayer.isPlaying())
                        SoundPlayer.play(SoundPlayer.newMessageSound);
                }
                if (new PrefHelper(PrefHelper.defaultName).getInt("NEW_MESSAGE_VIRBRATOR", 1) == 1) {
                    if (VibrateUtil.canVibrate())
                        VibrateUtil.vibrate(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印收到消息的相关信息
     */
    public static void logMessageInfo(ChatMessage ChatMessage, int filter) {
        // Writes the same eleven message fields twice: one line to ErrorLogger and a
        // newline-separated block to the warn log. filter is 0 for plain messages and the custom
        // code otherwise. A null message is logged and nothing else happens; other failures are
        // logged with the exception message.
        try {
            if (ChatMessage == null) {
                ErrorLogger.log(TAG, "chatMessage == null");
                return;
            }
            V2TIMMessage timchatMessage = ChatMessage.getTimMessage();
            String msg_send = timchatMessage.getSender();
            String msg_receive = timchatMessage.getUserID();
            String msg_desrc = ChatMessage.getRemark();
            String msg_summary = ChatMessage.getContent();
            int msg_type = timchatMessage.getElemType();
            String msg_id = timchatMessage.getMsgID();
            long msg_timestamp = timchatMessage.getTimestamp();
            long msg_seq = timchatMessage.getSeq();
            long msg_rand = timchatMessage.getRandom();
            boolean issesf = timchatMessage.isSelf();

            String info = "msg_send= " + msg_send
                    + " " + "peer_userid= " + msg_receive
                    + " " + "msg_desrc= " + msg_desrc
                    + " " + "msg_summary= " + msg_summary
                    + " " + "msg_type= " + msg_type
                    + " " + "msg_id= " + msg_id
                    + " " + "msg_timestamp= " + msg_timestamp
                    + " " + "msg_seq= " + msg_seq
                    + " " + "msg_rand= " + msg_rand
                    + " " + "filter= " + filter
                    + " " + "issesf= " + issesf;
            ErrorLogger.log(TAG, info);
            AppLog.warn("NEWIMMESSAGETEST", "\n" + "msg_send= " + msg_send
                    + "\n" + " peer_userid= " + msg_receive
                    + "\n" + " msg_desrc= " + msg_desrc
                    + "\n" + " msg_summary= " + msg_summary
                    + "\n" + " msg_type= " + msg_type
                    + "\n" + " msg_id= " + msg_id
                    + "\n" + " msg_timestamp= " + msg_timestamp
                    + "\n" + " msg_seq= " + msg_seq
                    + "\n" + " msg_rand= " + msg_rand
                    + "\n" + " filter= " + filter
                    + "\n" + " issesf= " + issesf);
        } catch (Exception e) {
            ErrorLogger.log(TAG, e.getMessage());
        }
    }

    /**
     * 解析cuCustomData的数据
     */
    public static void handleCloudCustomData(V2TIMMessage timChatMessage) {
        // Cloud custom data is optional JSON. Empty data, a Gson failure or a zero progress leaves
        // storage untouched. A nonzero progress is written for the message, keyed by peer user ID
        // and message ID.
        CloudCustomData data = null;
        try {
            if (!TextUtils.isEmpty(timChatMessage.getCloudCustomData())) {
                data = new Gson().fromJson(timChatMessage.getCloudCustomData(), CloudCustomData.class);
            }
            if (data == null)
                return;
            double progress = data.getProgress();
            if (progress != 0) {
                ChatMessageManager.getInstance().updateProgress(timChatMessage.getUserID(), timChatMessage.getMsgID(), progress);
            }
        } catch (Exception e) {
            AppLog.print("PaseCloudCustomData=" + e.getMessage());
            ErrorLogger.log(TAG, "PaseCloudCustomData excepton = " + e.toString());
        }
    }

    /**
     * The forward* methods are public entry points for mainHandler cases 9 to 13. Each only
     * delegates to the matching private parser or dialog method.
     */
    public static  void forwardMatchingCall(String obj){
        dispatchMatchingCallInfo(obj);
    }

    public static  void forwardMatchCallLog(String obj){
        dispatchMatchCallLog(obj);
    }

    public static void forwardQuitMatchCall(String obj){
        dispatchQuitMatchCallEvent(obj);
    }

    public static void forwardH5Invite(String obj){
        showH5InviteDialog(obj);
    }

    public static void forwardCustomIm(String obj){
        showCustomImDialog(obj);
    }

    /**
     * Runs on deleteThread's looper and handles only what code 0. Each pass walks the queued
     * messages, deletes each one remotely, and waits one second between deletions.
     */
    public static class DeleteMessageHandler extends Handler{

        public DeleteMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages queued while a pass is running are not lost. This message has already left
            // the queue, so hasMessages(0) in queueMessageForDeletion is false and a new code 0 is
            // sent, which runs after this pass.
            if (msg.what == 0) {
                try {
                    // A copy-on-write iterator walks a snapshot, so removing entries inside the
                    // loop is allowed. Items added during the pass are left for the next code 0.
                    for (ChatMessage message : (CopyOnWriteArrayList<ChatMessage>) ImMessageDispatcher.getMessagesToDelete()) {
                        ImMessageDispatcher.getMessagesToDelete().remove(message);
                        ChatMessageManager.getInstance().deleteRemoteMessage(message);
                        AppLog.debug("deletemessage","deletemessage");
                        // Spaces remote deletions one second apart. For example, five queued
                        // messages take about four seconds of sleeping on the delete thread.
                        Thread.sleep(1000);
                    }
                }catch (InterruptedException e){
                    AppLog.debug("deletemessage","error"+e.getMessage());
                }catch (Exception e){
                    AppLog.debug("deletemessage","error"+e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the raw list, which is null until the first message has been queued for deletion.
     */
    public static CopyOnWriteArrayList getMessagesToDelete() {
        return messagesToDelete;
    }

    /**
     * Shows an invite without the age check in handleInviteOnMicMessage. checkInviteMicEligibility
     * uses it after the server confirms an older invite, so the check cannot run twice.
     */
    public static void showInviteOnMic(LiveListInfo liveInfo, JSONObject object) {
        handleInviteOnMicInfo(liveInfo, object);
    }

    /**
     * Asks the server whether a stale invite may still be shown. Only errno 0 with data goes on; a
     * failed request shows nothing.
     */
    private static void checkInviteMicEligibility(final LiveListInfo liveInfo, final JSONObject object) {
        LiveApi.getInstance().checkInviteMic(liveInfo.anchor, liveInfo.room_id, new ResultCallback<InviteMicCheckBean>() {
            @Override
            public void onSuccess(InviteMicCheckBean inviteMicCheckBean) {
                if (inviteMicCheckBean != null) {
                    if (inviteMicCheckBean.getErrno() == 0) {
                        if (inviteMicCheckBean.getData() != null) {
                            InviteMicCheckBean.DataBean dataBean = inviteMicCheckBean.getData();
                            // Drops the invite when the server flags man and the user's sex code
                            // is "1", or flags woman and the code is "2".
                            if ((dataBean.getMan() == 1 && "1".equals(UserSession.getInstance().getUserSex())) || (dataBean.getWoman() == 1 && "2".equals(UserSession.getInstance().getUserSex()))) {
                                return;
                            }
                            // A type string returned by the server replaces the room type in
                            // liveInfo; an empty one leaves it unchanged.
                            if (!TextUtils.isEmpty(dataBean.getType())) {
                                liveInfo.type = dataBean.getType();
                            }
                            showInviteOnMic(liveInfo, object);

                        }
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
            }
        });

    }

    /**
     * Parses the 20000 remark. Nothing happens unless it has both "room_id" and "type". It then
     * applies the system-message page rule, reads the delay and room fields, and either goes
     * through the server eligibility check for old messages or builds the invite directly.
     */
    private static void handleInviteOnMicMessage(String message) {
        ErrorLogger.log(TAG, "用户收到连麦邀请数据: " + message);
        LiveListInfo liveInfo = new LiveListInfo();
        try {
            JSONObject object = new JSONObject(message);
            if (object.has("room_id")) {
                if (object.has("type")) {//房间类型
                    if (object.has("anchor_id")) {//房主id
                        liveInfo.anchor = object.getString("anchor_id");
                    }
                    if (object.has("is_sys")) {//是否系统发送
                        liveInfo.is_sys = object.getString("is_sys");
                    }
                    //系统消息首页不弹框
                    if ("1".equals(liveInfo.is_sys)) {
                        // Java precedence makes the test (name non-empty AND contains
                        // BlindDateActivity) OR tab "live" OR tab "blind". Only when all of these
                        // are false is the system invite dropped.
                        boolean isHomePage = true;
                        String currentClassName = AppSettingsUtil.getTopActivityName(MiChatApplication.getInstance());
                        // 处于首页不响应，不处于首页响应
                        if (!TextUtils.isEmpty(currentClassName) && currentClassName.contains("BlindDateActivity")
                            || "live".equals(HomeActivity.defaultTab)
                            || "blind".equals(HomeActivity.defaultTab)) {
                            isHomePage = false;
                        }
                        if (isHomePage) {
                            return;
                        }
                    }
                    if (object.has("single_desc")){
                        liveInfo.single_desc = object.getString("single_desc");
                    }
                    // Default age limit in seconds. A "delay_time" field replaces it, for example
                    // 60 allows a minute before the server check is needed.
                    int delayDialogShowDelayTime = 30;//用户消息的延迟时间
                    if (object.has("delay_time")) {
                        delayDialogShowDelayTime = object.getInt("delay_time");
                    }
                    String roomId = object.getString("room_id");//房间ID
                    liveInfo.room_id = roomId;
                    if (object.has("room_type")){
                        liveInfo.type = object.getString("room_type");
                    }
                    //过时的消息先检查是否仍可弹框
                    if (object.has("MsgTime")) { //消息发送时间
                        String timeStr = object.getString("MsgTime");
                        if (!TextUtils.isEmpty(timeStr)) {
                            // MsgTime is epoch seconds and is scaled to milliseconds before the
                            // difference is taken back in seconds. A non-numeric value throws, and
                            // the outer catch logs it.
                            long endTime = Long.parseLong(timeStr) * 1000;
                            long currentTime = System.currentTimeMillis();
                            long time = AppConstants3.diff(currentTime, endTime, ConstUtil.TimeUnit.SEC);

                            // Example: a message sent 100 s ago with the default 30 s delay is
                            // older than the limit, so the server decides; one sent 10 s ago is
                            // shown at once.
                            if (time > delayDialogShowDelayTime) {
                                checkInviteMicEligibility(liveInfo, object);
                                return;
                            }
                        }
                    }

                    handleInviteOnMicInfo(liveInfo, object);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG, "用户收到连麦邀请异常createLiveData: " + e.getMessage());
        }
    }

    /**
     * Fills liveInfo from the invite JSON, then picks one of three presentations from the current
     * activity: an event to the open room, a float window, or a fragment dialog. Any exception,
     * such as a missing "type" key, is only logged.
     */
    private static void handleInviteOnMicInfo(final LiveListInfo liveInfo, JSONObject object) {
        try {
            String payUrl = "";
            if (object.has("PayInfo")) {
                payUrl = object.getString("PayInfo");
                // The raw PayInfo value is passed through UrlUtil.buildUrl before use. When no
                // PayInfo is present, payUrl stays empty.
                payUrl = UrlUtil.buildUrl(payUrl);
            }
            if ("2".equals(UserSession.getInstance().getUserSex())) {
                payUrl = "";    //红娘屏蔽支付链接
            }
            if (object.has("invite_type")) {//邀请类型
                // Only invite_type "1" marks an on-mic invite; any other value gives false. A
                // missing field counts as on-mic.
                liveInfo.is_on_mic = "1".equals(object.getString("invite_type")) ? true : false;
            } else {
                liveInfo.is_on_mic = true;
            }

            if (object.has("stay_time")) {//停留时间
                liveInfo.stay_time = object.getInt("stay_time");
            }
            String roomType = object.getString("type");
            // Room type "2" reads anchor_* and blind_* fields; any other type reads the plain
            // profile fields. anchor_usernum is read in both branches.
            if (roomType.equals("2")) {
                if (object.has("anchor_nickname")) {//昵称
                    liveInfo.nick_name = object.getString("anchor_nickname");
                }

                if (object.has("anchor_headpho")) {//头像
                    liveInfo.header = object.getString("anchor_headpho");
                }

                if (object.has("anchor_usernum")) {
                    liveInfo.usernum = object.getString("anchor_usernum");
                }

                if (object.has("anchor_sex")) {
                    liveInfo.sex = object.getString("anchor_sex");
                }

                if (object.has("blind_nickname")) {
                    liveInfo.blind_name = object.getString("blind_nickname");
                }

                if (object.has("blind_headpho")) {
                    liveInfo.blind_head = object.getString("blind_headpho");
                }
                if (object.has("blind_age")) {
                    liveInfo.blind_age = object.getString("blind_age");
                }

                if (object.has("blind_sex")) {
                    liveInfo.blind_sex = object.getString("blind_sex");
                }

                if (object.has("blind_area")) {
                    liveInfo.blind_area = object.getString("blind_area");
                }

                if (object.has("blind_hometown")) {
                    liveInfo.blind_hometown = object.getString("blind_hometown");
                }

                if (object.has("blind_love_desc")) {
                    liveInfo.blind_love_desc = object.getString("blind_love_desc");
                }

            } else {
                if (object.has("age")) {//年龄
                    liveInfo.age = object.getString("age");
                }
                if (object.has("sex")) {//性别
                    liveInfo.sex = object.getString("sex");
                }
                if (object.has("area")) {
                    liveInfo.area = object.getString("area");
                }
                if (object.has("nickname")) {//昵称
                    liveInfo.nick_name = object.getString("nickname");
                }
                if (object.has("headpho")) {//头像
                    liveInfo.header = object.getString("headpho");
                }
                if (object.has("anchor_usernum")) {
                    liveInfo.usernum = object.getString("anchor_usernum");
                }
            }
            if (object.has("blind_invite_sure")) {
                liveInfo.blind_invite_sure = object.getString("blind_invite_sure");
            }

            if (object.has("blind_invite_cancel")) {
                liveInfo.blind_invite_cancel = object.getString("blind_invite_cancel");
            }

            if (object.has("price_desc")) {
                liveInfo.price_desc = object.getString("price_desc");
            }

            // An empty nickname falls back to the anchor user number, so the dialogs always have
            // some label when usernum was sent.
            if (TextUtils.isEmpty(liveInfo.nick_name)) {
                liveInfo.nick_name = liveInfo.usernum;
            }

            WeakReference<Activity> act_ref = MiChatApplication.getInstance().getActivityRef();

            // A null reference stops the whole invite, not only the activity checks below.
            if (act_ref == null) return;

            if (act_ref.get() instanceof ZegoLiveActivityK1) {
                final ZegoLiveActivityK1 live_activity = (ZegoLiveActivityK1) act_ref.get();
                // 当前房间请求的连麦
                if(liveInfo.room_id.equals(live_activity.getRoomId())){
                    LiveRoomEvent event = new LiveRoomEvent("receive_invite_on_mic");
                    if(object.has("current_room_time")) {
                        event.setRoomTime(object.getInt("current_room_time"));
                    }

                    if (!TextUtils.isEmpty(payUrl)) {
                        event.setPayUrl(payUrl);
                    }
                    EventBus.getDefault().post(event);
                } else {
                    // 连麦弹框
                    if (inviteDialog == null) {
                        // The float window is created on the main thread through mainHandler.
                        // inviteDialog is assigned inside the runnable, and the dismiss listener
                        // clears it again.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                inviteDialog = new InviteFloatWindow(live_activity.getApplication(), liveInfo.nick_name, "邀请您相亲", liveInfo.anchor, "", liveInfo.header, true);
                                inviteDialog.setOnDismissListener(new InviteFloatWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        inviteDialog = null;
                                    }
                                });
                                inviteDialog.show();
                            }
                        });
                    }
                }
            } else  {
                // payUrl is copied into a final local so the dialog callbacks below can use it.
                final String url = payUrl;
                // 短视频或直播页面中使用悬浮邀请框
                if (act_ref.get() instanceof ShortVideoPlayerActivity || act_ref.get() instanceof ZegoLiveActivity) {
                    if (inviteDialog == null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                inviteDialog = new InviteFloatWindow(act_ref.get().getApplication(), "邀请您相亲", liveInfo, true);
                                inviteDialog.setOnDismissListener(new InviteFloatWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        inviteDialog = null;
                                    }
                                });
                                inviteDialog.show();
                            }
                        });

                    }

                } else if (object.has("type")) {
                    if (roomType.equals("2"))  {//相亲房
                        // Assumes the top activity is an AppCompatActivity; any other type makes
                        // the cast throw, and the outer catch only logs it.
                        FragmentManager fm = ((AppCompatActivity)ActivityTracker.getInstance().getTopActivity()).getSupportFragmentManager();
                        Fragment dialog1 = fm.findFragmentByTag("invite_love");
                        Fragment dialog2 = fm.findFragmentByTag("invite_love_with_girl");
                        // Either invite fragment already present, "invite_love" or
                        // "invite_love_with_girl", suppresses a new one, so at most one invite
                        // dialog is shown at a time.
                        if (dialog2 != null || dialog1 != null) {
                            return;
                        }
                        DialogNavigator.showWithGirlInvite(fm, liveInfo, new WithGirlInviteDialog.OnInviteListener() {
                                    @Override
                                    public void onResult(WithGirlInviteDialog inviteLoveDialog, boolean isConfirm) {
                                        // A non-empty pay URL together with a negative answer
                                        // opens the URL and leaves the dialog open. Every other
                                        // answer, including a negative one without a URL, closes
                                        // the dialog and enters the room.
                                        if (!TextUtils.isEmpty(url) &&  !isConfirm) {
                                            UrlRouter.open(url, MiChatApplication.getInstance().getBaseContext());
                                        } else {
                                            try {
                                                // dismissAllowingStateLoss is tried first; plain
                                                // dismiss is the fallback, and failures of both are
                                                // ignored.
                                                inviteLoveDialog.dismissAllowingStateLoss();
                                            } catch (Exception ex) {
                                                try {
                                                    inviteLoveDialog.dismiss();
                                                } catch (Exception ignored) {
                                                }
                                            }
                                            // inviteFlag is set to "1" before enterRoom starts the
                                            // room. Afterwards a live activity still on top is
                                            // finished.
                                            DialogNavigator.inviteFlag = "1";
                                            LiveRoomLauncher.enterRoom((AppCompatActivity) ActivityTracker.getInstance().getTopActivity(), liveInfo, false);
                                            WeakReference<Activity> curractivity = MiChatApplication.getInstance().getActivityRef();
                                            if (curractivity != null && curractivity.get() instanceof ZegoLiveActivity) {
                                                curractivity.get().finish();
                                            }
                                        }
                                    }
                                }
                        );
                    } else {
                        // Same flow as the branch above, but with the generic love-invite dialog;
                        // it checks the same two fragment tags.
                        FragmentManager fm = ((AppCompatActivity)ActivityTracker.getInstance().getTopActivity()).getSupportFragmentManager();
                        Fragment invite = fm.findFragmentByTag("invite_love");
                        Fragment invite_girl = fm.findFragmentByTag("invite_love_with_girl");
                        if (invite != null || invite_girl != null) {
                            return;
                        }
                        DialogNavigator.showInviteLove(fm, liveInfo, new InviteLoveDialog.OnInviteListener() {
                                    @Override
                                    public void onResult(InviteLoveDialog inviteLoveDialog, boolean isConfirm) {
                                        if (!TextUtils.isEmpty(url)&& !isConfirm) {
                                            UrlRouter.open(url, MiChatApplication.getInstance().getBaseContext());
                                        } else {
                                            try {
                                                inviteLoveDialog.dismissAllowingStateLoss();
                                            } catch (Exception ex) {
                                                try {
                                                    inviteLoveDialog.dismiss();
                                                } catch (Exception ignored) {
                                                }
                                            }
                                            DialogNavigator.inviteFlag = "1";
                                            LiveRoomLauncher.enterRoom((AppCompatActivity) ActivityTracker.getInstance().getTopActivity(), liveInfo, false);
                                            WeakReference<Activity> curractivity = MiChatApplication.getInstance().getActivityRef();
                                            if (curractivity != null && curractivity.get() instanceof ZegoLiveActivity) {
                                                curractivity.get().finish();
                                            }
                                        }
                                    }

                                });

                    }
                }
            }
        } catch (
                Exception e) {
            ErrorLogger.log(TAG, "用户收到连麦邀请异常: " + e.getMessage());
        }
    }


    /**
     * 进行消息的分类处理
     */
    public synchronized static void disposeReceiveCustomMessage(ChatMessage chatMessage, V2TIMMessage timChatMessage, final Context context, final String sender, final String userId) {
        // Synchronized on the class together with the other dispatch methods, so custom messages
        // are classified one at a time. Almost every branch below queues the message for remote
        // deletion and returns.
        try {
            int filter = ChatMessageUtil.getFilter(chatMessage.getTimMessage());
            Log.i(TAG, "disposeReceiveCustomMessage filter = " + filter);
            // 10001 and 10002 go to the live call handler and the pusher lock, which receive both
            // the SDK message and the wrapper.
            if (filter == 10001) {
                LiveCallHandler.getInstance(context).handleMessage(timChatMessage, chatMessage);
                queueMessageForDeletion(chatMessage);
                return;
            }
            if (filter == 10002) {
                PusherLock.getInstance(context).handleMessage(timChatMessage, chatMessage);
                queueMessageForDeletion(chatMessage);
                return;
            }
            if (filter == 10003) {
                EventBus.getDefault().post(new ChattingTipsEvent(chatMessage.getRemark()));
                queueMessageForDeletion(chatMessage);
                return;
            }
            if (filter == 10004) {
                queueMessageForDeletion(chatMessage);
                return;
            }
            // Every code from 129 to 136 inclusive is only deleted, for example 130. 137 is
            // outside the range and goes on to the checks below.
            if (filter >= 129 && filter <= 136) {
                AppLog.verbose(TAG, "delete filter = " + filter);
                queueMessageForDeletion(chatMessage);
                return;
            }

            // 礼物消息处理后仍需判断是否入库展示
            if (filter == 800) {
                // A null parse result skips all animation work, but the gift message is still
                // queued for deletion and still reaches the SPECIAL_CODES check.
                GiftMessageInfo tempinfo = MessageContentParser.parseGift(chatMessage.getRemark());
                if (tempinfo != null) {
                    giftInfo = tempinfo;
                    giftFromSelf = chatMessage.isSelf();
                    // Example: anim type "0" with neednum "5", multnum "10" and an SVG URL posts
                    // an SvgGift. With multnum "3", or neednum "0", the bitmap path runs instead,
                    // with what 1 for own gifts and 2 for received ones.
                    if (TextUtils.equals(giftInfo.getAnimType(), "0")) {
                        int neednum = StringUtils.toInt(giftInfo.neednum, 0);
                        int multnum = StringUtils.toInt(giftInfo.multnum, 0);
                        if (!TextUtils.isEmpty(giftInfo.giftsvgurl) && neednum > 0 && multnum >= neednum) {
                            EventBus.getDefault().post(new GiftEvent.SvgGift(giftInfo.name, giftInfo.giftsvgurl, giftInfo.userid));
                        } else {
                            if (giftFromSelf) {//自己发出去的礼物
                                mainHandler.sendEmptyMessage(1);
                            } else {
                                mainHandler.sendEmptyMessage(2);
                            }
                        }
                    } else {
                        // Other anim types play through GiftAnimationPlayer on what 4. The gift's
                        // userid is first set to the local user or to the peer of the message.
                        if (giftFromSelf) {
                            giftInfo.setUserid(UserSession.getInstance().getUserid());
                        } else {
                            giftInfo.setUserid(chatMessage.getTimMessage().getUserID());
                        }
                        mainHandler.sendEmptyMessage(4);
                    }
                }
                queueMessageForDeletion(chatMessage);
            } else {
                if (filter == 812) {
                    EventBus.getDefault().post(new RecommendShareEvent(null));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 802) {
                    AppLog.verbose(TAG, "delete filter = " + filter);
                    // hintBean is replaced on every 802. A non-empty text shows the force dialog
                    // straight from the remark; otherwise what 5 fetches the head photo first and
                    // then shows the hint with it.
                    hintBean = JsonUtil.fromJson(chatMessage.getRemark(), CommonMsgBean.class);
                    if (!TextUtils.isEmpty(hintBean.getText())) {
                        Navigator.showForceDialog(chatMessage.getRemark());
                    } else {
                        android.os.Message msg = new android.os.Message();
                        msg.obj = chatMessage.getRemark();
                        msg.what = 5;
                        mainHandler.sendMessage(msg);
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 821) {
                    try {
                        // The positive button name "申请主播" picks the apply-anchor dialog; any other
                        // name gives the common hint. Parse or display failures are ignored, and
                        // deletion is still queued.
                        CommonHintBean bean = JsonUtil.fromJson(chatMessage.getRemark(), CommonHintBean.class);
                        Context tempcontext = ActivityTracker.getInstance().getTopActivity();
                        String positiveName = bean.positiveName;
                        if (TextUtils.equals("申请主播", positiveName)) {
                            ChatRouter.showApplyAnchor(tempcontext, bean);
                        } else {
                            Navigator.showCommonHint(tempcontext, bean);
                        }
                    } catch (Exception e) {
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 822) {
                    AppLog.log("收到勋章点亮对话框提示消息");
                    ErrorLogger.logError("", "收到msg 822");
                    try {
                        ShowHonorLightBean bean = new Gson().fromJson(chatMessage.getRemark(), ShowHonorLightBean.class);
                        if (bean != null) {
                            Navigator.showHonorLight(ActivityTracker.getInstance().getTopActivity(), bean);
                        } else {
                            AppLog.log("收到勋章点亮对话框提示消息, 内容接续出错");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 818) {
                    // When the feature switch is not ready, the current time is stored instead of
                    // requesting users.
                    if (FeatureSwitch.getInstance().isReady()) {
                        requestRandomUsers();
                    } else {
                        FeatureSwitch.getInstance().setLastTime(System.currentTimeMillis());
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 820) {
                    try {
                        // Reads "Userid" and "RoomId" from a JSON object remark, defaulting each
                        // to "". A remark that is not a JSON object posts nothing.
                        if (!StringUtils.isEmpty(chatMessage.getRemark())) {
                            JsonParser parser = new JsonParser();
                            JsonElement el = parser.parse(chatMessage.getRemark());
                            if (el != null && el.isJsonObject()) {
                                JsonObject json = parser.parse(chatMessage.getRemark()).getAsJsonObject();
                                String anchorId = "";
                                if (json.has("Userid")) {
                                    anchorId = json.get("Userid").getAsString();
                                }
                                String roomId = "";
                                if (json.has("RoomId")) {
                                    roomId = json.get("RoomId").getAsString();
                                }
                                EventBus.getDefault().post(new AnchorComingEvent(anchorId, roomId));
                            }
                        }
                    } catch (Exception e) {
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 819) {
                    // A non-empty type shows a typed tip and also passes the bean to
                    // ChatDraftUtil; without a type only a plain tip appears. Empty text shows
                    // nothing.
                    CommonMsgBean msgBean = JsonUtil.fromJson(chatMessage.getRemark(), CommonMsgBean.class);
                    if (!StringUtils.isEmpty(msgBean.getText())) {
                        if (!StringUtils.isEmpty(msgBean.getType())) {
                            AppSettingsUtil.showTypedTip(msgBean.getType(), msgBean.getText());
                            ChatDraftUtil.handle(msgBean);
                        } else {
                            AppSettingsUtil.showTip(msgBean.getText());
                        }
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 803) {
                    CallSystemTipsBean callSystemTipsBean = JsonUtil.fromJson(chatMessage.getRemark(), CallSystemTipsBean.class);
                    if (callSystemTipsBean != null) {
                        EventBus.getDefault().post(callSystemTipsBean);
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                // Only revokes from the peer are handled here. A self-sent 804 fails this test and
                // goes on to the later checks.
                if (filter == 804 && !chatMessage.isSelf()) {
                    AppLog.verbose(TAG, "delete revoke = " + filter);
                    ChatMessage2 msg = new ChatMessage2();
                    CustomCancelMsgBean cancelMsgbean = JsonUtil.fromJson(chatMessage.getRemark(), CustomCancelMsgBean.class);
                    if (cancelMsgbean != null) {
                        msg.setType(MessageType.REVOKE);
                        msg.setState(0);
                        msg.setPeerId(cancelMsgbean.getTargets());
                        // The message random is used twice: as the string message ID and, if it
                        // parses as a long, as the random value. A parse failure only logs and
                        // leaves random unset.
                        msg.setMsgId("" + cancelMsgbean.getMsgRandom());
                        try {
                            msg.setRandom(Long.valueOf(cancelMsgbean.getMsgRandom()));
                        } catch (Exception e) {
                            AppLog.log(e.getMessage());
                        }
                        msg.setSeq(cancelMsgbean.getMsgSeq());
                        msg.setTimestamp(cancelMsgbean.getTimestamp());
                        msg.setDesc(cancelMsgbean.getRevokeDesc());
                        ChatMessageManager.getInstance().upsertMessage(msg);
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 816) {
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 1204) {
                    try {
                        String anchorId = "";
                        String roomId = "";
                        // Only text.userid is read. roomId stays "", and the event is posted only
                        // when a user ID was found.
                        JSONObject jsonObject = new JSONObject(chatMessage.getRemark());
                        if (jsonObject.has("text")) {
                            JSONObject textObject = jsonObject.optJSONObject("text");
                            if (textObject != null) {
                                if (textObject.has("userid")) {
                                    anchorId = textObject.optString("userid");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(anchorId)) {
                            EventBus.getDefault().post(new LiveOnlineEvent(roomId, "", anchorId));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 806) {
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8887) {
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8886) {
                    AppLog.verbose(TAG, "CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_EXIT");
                    EventBus.getDefault().post(new TakeTwoEvent(chatMessage.getRemark()));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8885) {
                    // Closes the live view with the forced-offline type before posting the
                    // take-two exit event, so subscribers see the close first.
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE));//关闭直播
                    EventBus.getDefault().post(new TakeTwoExitEvent(chatMessage.getRemark()));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8889) {
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8890) {
                    EventBus.getDefault().post(new TakeTwoRejectEvent(chatMessage.getRemark()));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 1200) {
                    // The host-switch remark is passed whole; handleHostSwitch pulls out "text"
                    // and validates it before storing.
                    String newHost = chatMessage.getRemark();
                    AppLog.debug("HOSTTEST", " newHost= " + newHost);
                    handleHostSwitch(newHost);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 1201) {
                    String callinfo = chatMessage.getRemark();
                    AppLog.debug("涉黄提示", " callinfo= " + callinfo);
                    EventBus.getDefault().post(new CallWarningEvent(callinfo));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 1202) {
                    String phoneinfo = chatMessage.getRemark();
                    handleBindPhoneInfo(phoneinfo);
                    AppLog.debug("MESSAGETEST", "phoneinfo" + phoneinfo);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8891) {
                    EventBus.getDefault().post(new LinkApplyEvent(chatMessage.getRemark()));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8892) {
                    EventBus.getDefault().post(new LinkRefuseEvent(chatMessage.getRemark()));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8893) {
                    Log.i(TAG, "CUSTOM_LIVE_LINK isself = " + chatMessage.isSelf());
                    // 8893 and 8894 post only for messages from the peer; own echoes are just
                    // deleted.
                    if (!chatMessage.isSelf()) {
                        EventBus.getDefault().post(new LinkAcceptEvent(chatMessage.getRemark()));
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8894) {
                    Log.i(TAG, "CUSTOM_LIVE_LINK isself = " + chatMessage.isSelf());
                    if (!chatMessage.isSelf()) {
                        EventBus.getDefault().post(new LinkOverEvent(chatMessage.getRemark()));
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8895) {
                    Log.i(TAG, "CUSTOM_LIVE_SWITCH_DOMAIN_MODE  = " + chatMessage.getRemark());
                    // This branch and the ones for 8896, 8904, 8905 and 8906 pass the raw remark
                    // to mainHandler with what 7, 8, 9, 11 and 10, so parsing and any UI run on
                    // the main thread.
                    android.os.Message msg = new android.os.Message();
                    msg.obj = chatMessage.getRemark();
                    msg.what = 7;
                    mainHandler.sendMessage(msg);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8896) {
                    Log.i(TAG, "CUSTOM_SIMULATE_CALL_VIDEO isself = " + chatMessage.isSelf());
                    android.os.Message msg = new android.os.Message();
                    msg.obj = chatMessage.getRemark();
                    msg.what = 8;
                    mainHandler.sendMessage(msg);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 1203) {
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8904) {
                    Log.i(TAG, "CUSTOM_SIMULATE_CALL_VIDEO isself = " + chatMessage.isSelf());
                    android.os.Message msg = new android.os.Message();
                    msg.obj = chatMessage.getRemark();
                    msg.what = 9;
                    mainHandler.sendMessage(msg);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8905) {
                    android.os.Message msg = new android.os.Message();
                    msg.obj = chatMessage.getRemark();
                    msg.what = 11;
                    mainHandler.sendMessage(msg);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8906) {
                    android.os.Message msg = new android.os.Message();
                    msg.obj = chatMessage.getRemark();
                    msg.what = 10;
                    mainHandler.sendMessage(msg);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8897) {
                    DownloadImageEvent event = new DownloadImageEvent();
                    event.setAction("query_room_envelopes");
                    event.setData(chatMessage.getRemark());
                    EventBus.getDefault().post(event);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8898) {
                    try {
                        // status "1" saves certified value "2"; any other status, including a
                        // missing key where status stays "", saves "1". A JSON error saves
                        // nothing.
                        JSONObject jsonObject = new JSONObject(chatMessage.getRemark());
                        String status = "";
                        if (jsonObject.has("status")){
                            status = jsonObject.getString("status");
                        }
                        if (status.equals("1")) {
                             UserSession.getInstance().saveIsCertified("2");
                        } else {
                            UserSession.getInstance().saveIsCertified("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8899) {
                    //解析并通知
                    if (!chatMessage.isSelf()) {
                        ChatEntity chatEntity = new Gson().fromJson(chatMessage.getRemark(), ChatEntity.class);
                        EventBus.getDefault().post(new ChatEntityEvent(chatEntity));
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8900) {
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8910) {
                    RestoreCallTimeModel restoreCallTimeModel =new Gson().fromJson(chatMessage.getRemark(), RestoreCallTimeModel.class);
                    if (restoreCallTimeModel!=null){
                        // The peer is the message sender unless that sender is the local user, in
                        // which case Targets is used. For example, if the local user sent it to B,
                        // call time is restored for B.
                        String peerId = restoreCallTimeModel.sender;
                        if(TextUtils.equals(UserSession.getInstance().getUserid(), peerId)){
                            peerId =restoreCallTimeModel.Targets;
                        }
                        ChatDbHelper.restoreCallTime(peerId,restoreCallTimeModel.aVRoomID,restoreCallTimeModel.callTime);
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8901) {
                    //弹幕消息通知
                    if (!chatMessage.isSelf()) {
                        // 8899, 8901 and 8902 are parsed with Gson only for peer messages and
                        // posted wrapped in their event types.
                        BullectChatBean bullectChatBean = new Gson().fromJson(chatMessage.getRemark(), BullectChatBean.class);
                        EventBus.getDefault().post(new BulletChatEvent(bullectChatBean));
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8902) {
                    //警告房间
                    if (!chatMessage.isSelf()) {
                        WarnMsgBean warnMsgBean = new Gson().fromJson(chatMessage.getRemark(), WarnMsgBean.class);
                        EventBus.getDefault().post(new WarnRoomEvent(warnMsgBean));
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8903) {
                    try {
                        if (!chatMessage.isSelf()) {
                            AppLog.log("收到升级消息:"+chatMessage.getRemark());
                            Context topContext = ActivityTracker.getInstance().getTopActivity();
                            // Shown only when the top activity is an AppCompatActivity. A
                            // non-empty hint content opens the upgrade dialog; otherwise the hint
                            // title appears as a toast.
                            if(topContext instanceof AppCompatActivity){
                                UserUpgradeEntity upgradeEntity = JsonUtil.fromJson(chatMessage.getRemark(), UserUpgradeEntity.class);
                                if (upgradeEntity != null){
                                    if (!TextUtils.isEmpty(upgradeEntity.hintContent)) {
                                        DialogNavigator.showUpgrade(((AppCompatActivity) topContext).getSupportFragmentManager(),upgradeEntity);
                                    } else {
                                        ToastUtil.show(upgradeEntity.hintTitle);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.log("收到升级消息,错误信息:"+chatMessage.getRemark());
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20016) {
                    if(FeatureSwitch.getInstance().isReady()){
                        DialogNavigator.showChatForbidden();
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20017) {
                    if(FeatureSwitch.getInstance().isReady()){
                        DialogNavigator.showRecommendCard(chatMessage.getRemark());
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20000) { //收到连麦邀请
                    if (!chatMessage.isSelf()) {
                        AppLog.info("???", "是否进入到主页：" + ActivityTracker.getInstance().hasActivity(HomeActivity.class.getName()));
                        ErrorLogger.log(TAG, "用户收到连麦邀请call_status:" + MiChatApplication.activeCount
                                + "user：" + BaseLiveActivityK1.isUser + "__girl：" + BaseLiveActivityK1.isGirl + "__isHost：" + LiveConstants.isHost);

                        // Any active call or live role condition, or currentId "1", drops the
                        // invite and queues deletion without showing anything.
                        if ("1".equals(MiChatApplication.currentId)
                            || MiChatApplication.activeCount != 0
                            || BaseLiveActivityK1.isUser
                            || BaseLiveActivityK1.isGirl
                            || LiveConstants.isHost) {
                            queueMessageForDeletion(chatMessage);
                            return;
                        }

                        String currentClassName = AppSettingsUtil.getTopActivityName(MiChatApplication.getInstance());
                        // 启动相关页面不弹框
                        if ((!TextUtils.isEmpty(currentClassName) && (currentClassName.contains("SplashActivity2") || currentClassName.contains("QuickInfo"))||currentClassName.contains("ChooseSexActivity"))) {
                            AppLog.info("?????", "启动页不要弹");
                            return;
                        }

                        // lastInviteTime is reset to 0 before the invite is parsed and possibly
                        // shown.
                        DialogNavigator.lastInviteTime = 0L;
                        handleInviteOnMicMessage(chatMessage.getRemark());

                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20001) { // 红娘收到上麦请求
                    if (!chatMessage.isSelf()) {
                        ErrorLogger.log(TAG, "红娘收到上麦请求：" + chatMessage.getRemark());
                        LiveRoomEvent event = new LiveRoomEvent("receive_mic_request", chatMessage.getRemark());
                        EventBus.getDefault().post(event);
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20007) {
                    if (!chatMessage.isSelf()) {
                        ToastUtil.showText("对方已在其他房间上麦");
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20008) { // 取消上麦
                    if (!chatMessage.isSelf()) {
                        JSONObject jsonObject = new JSONObject(chatMessage.getRemark());
                        if (jsonObject.has("user_id")) {
                            String senderUserId = jsonObject.getString("user_id");

                            WeakReference<Activity> act_ref = MiChatApplication.getInstance().getActivityRef();
                            if (act_ref != null && act_ref.get() instanceof AppCompatActivity) {
                                FragmentActivity activity = (AppCompatActivity) act_ref.get();
                                Fragment dialog = null;
                                if (activity.getSupportFragmentManager() != null) {
                                    // The check-mic dialog is found by tag "check_mic" plus the
                                    // sender's user ID. Only if it is a CheckMicDialog is it
                                    // dismissed and the cancel toast shown with user_name.
                                    dialog = activity.getSupportFragmentManager().findFragmentByTag("check_mic" + senderUserId);
                                    if (dialog instanceof CheckMicDialog) {
                                        try {
                                            ((CheckMicDialog) dialog).dismissAllowingStateLoss();
                                        } catch (Exception e) {
                                        }
                                        if (jsonObject.has("user_name")) {
                                            String user_name = jsonObject.getString("user_name");
                                            ToastUtil.showText(user_name + "已取消上麦");
                                        }
                                    }

                                }

                            }
                        }

                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20002) { //同意连麦请求
                    if (!chatMessage.isSelf()) {
                        // When the fast-click check reports true within its 6666 window, the
                        // method returns before anything else, including queuing deletion.
                        if (ClickUtil.isFastClick(6666)) return;// 快速双击处理
                        String messageContent = "";
                        messageContent = chatMessage.getRemark();
                        ErrorLogger.log(TAG, "同意上麦请求:desc:" + messageContent + "\n" +
                                "call_status:" + MiChatApplication.activeCount + "---isUser:" + BaseLiveActivityK1.isUser + "-----isGirl:" + BaseLiveActivityK1.isGirl + "----isHost:" + LiveConstants.isHost);
                        ReceiveOnMicIMBean receiveOnMicIMBean;
                        receiveOnMicIMBean = new Gson().fromJson(messageContent, ReceiveOnMicIMBean.class);
                        if (receiveOnMicIMBean == null) {
                            ErrorLogger.log(TAG, "同意上麦请求receiveOnMicIMBean == null:desc:" + messageContent);
                            queueMessageForDeletion(chatMessage);
                            return;
                        }

                        String micUserId = receiveOnMicIMBean.getUserId();

                        // 是否是重复消息
                        if (receiveOnMicIMBean.isRepeat() && repeatedInviteUsers.containsKey(micUserId) && repeatedInviteUsers.get(micUserId)){
                            // 重复消息延迟处理
                            android.os.Message msg = mainHandler.obtainMessage();
                            msg.obj = micUserId;
                            msg.what = REPEAT_MESSAGE_WHAT;
                            mainHandler.sendMessageDelayed(msg, 9000);
                            queueMessageForDeletion(chatMessage);
                            return;
                        }
                        // 正在通话或直播中
                        if (MiChatApplication.activeCount != 0 || BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl || LiveConstants.isHost) {
                            DialogNavigator.replyBusy(receiveOnMicIMBean.getUserId());
                            queueMessageForDeletion(chatMessage);
                            return;
                        }
                        int kickGuest;
                        WeakReference<Activity> zegoLiveReference = MiChatApplication.getInstance().getActivityRef();
                        // kickGuest is 1 when the open room differs from the requested one or when
                        // micReady is false outside ZegoLiveActivityK1. Otherwise the agree event
                        // is posted and kickGuest is 0.
                        if (zegoLiveReference != null && zegoLiveReference.get() instanceof ZegoLiveActivityK1) {
                            ZegoLiveActivityK1 zegoLiveActivity = (ZegoLiveActivityK1) zegoLiveReference.get();
                            if(!receiveOnMicIMBean.getRoom_id().equals(zegoLiveActivity.getRoomId())){
                                kickGuest = 1;
                            } else {
                                receiveOnMicIMBean.setInRequestRoom(true);
                                EventBus.getDefault().post(new LiveRoomEvent("be_agree_mic", receiveOnMicIMBean));
                                kickGuest = 0;
                            }
                        } else if (!DialogNavigator.micReady) {
                            kickGuest = 1;
                        } else {
                            EventBus.getDefault().post(new LiveRoomEvent("be_agree_mic", receiveOnMicIMBean));
                            kickGuest = 0;
                        }

                        // The result is reported with the code, the mic user and kickGuest. The
                        // user is then marked in repeatedInviteUsers so a flagged repeat can be
                        // dropped.
                        DialogNavigator.reportMicResult(20002, receiveOnMicIMBean.getUserId(), kickGuest);
                        repeatedInviteUsers.put(receiveOnMicIMBean.getUserId(), true);
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20003) {
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20013) {
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20010) {
                    if (!chatMessage.isSelf()) EventBus.getDefault().post(new LiveRoomEvent("feed_back_message", chatMessage.getRemark()));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20004) {
                    EventBus.getDefault().post(new LinkApplyEvent(chatMessage.getRemark()));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20005) {
                    EventBus.getDefault().post(new LiveRoomEvent("rec_private_chat"));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8899) {
                    if (!chatMessage.isSelf()) {
                        EventBus.getDefault().post(new LiveRoomEvent("receive_mic_request", chatMessage.getRemark()));
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20006) {
                    try {
                        JSONObject jsonObject = new JSONObject(chatMessage.getRemark());
                        if (jsonObject.has("text")) {
                            JSONObject textObject = jsonObject.getJSONObject("text");
                            // anchor_type is saved whenever present. Only a nested status "1" also
                            // posts the live start status event.
                            if (textObject.has("anchor_type")) {
                                String anchorType = textObject.getString("anchor_type");
                                UserSession.getInstance().saveAnchorType(anchorType);
                                if (textObject.has("status")) {
                                    if ("1".equals(textObject.getString("status"))) {
                                        EventBus.getDefault().post(new DownloadImageEvent("live_start_status"));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20016) {
                    if(FeatureSwitch.getInstance().isReady()){
                        DialogNavigator.showChatForbidden();
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8998) {
                    ImCallTimeBean imCallTimeBean = JsonUtil.fromJson(chatMessage.getRemark(),ImCallTimeBean.class);
                    if (imCallTimeBean != null) {
                        EventBus.getDefault().post(new CallTimeEvent(imCallTimeBean));
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8999) {
                    try {
                        if (!StringUtils.isEmpty(chatMessage.getRemark())) {
                            JsonParser parser = new JsonParser();
                            JsonElement el = parser.parse(chatMessage.getRemark());
                            if (el != null && el.isJsonObject()) {
                                JsonObject json = parser.parse(chatMessage.getRemark()).getAsJsonObject();
                                // counterD and valueD are set only when "call_num" and
                                // "call_time_tips" are present in a JSON object remark. Errors are
                                // ignored.
                                if (json.has("call_num")) {
                                    MiChatApplication.counterD = json.get("call_num").getAsInt();
                                }

                                if (json.has("call_time_tips")) {
                                    MiChatApplication.valueD = json.get("call_time_tips").getAsString();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8997) {
                    try {
                        PrefHelper prefHelper = new PrefHelper(PreferenceKeys.giftPref);
                        // Clears the per-user "message_new" gift preference before sending the
                        // query command. An exception is only printed, and deletion is still
                        // queued.
                        prefHelper.putString(AppConstants.Keys.userPrefix + "message_new", "");
                        DialogNavigator.sendCommand("query_gift_time", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 20014) {//强制踢下麦
                    EventBus.getDefault().post(new LiveRoomEvent("force_kick_guest",chatMessage.getRemark()));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8930) {//直播间小时榜消息
                    EventBus.getDefault().post(new DownloadImageEvent("hour_rank_tip",chatMessage.getRemark()));
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 9002) {
                    android.os.Message msg = new android.os.Message();
                    msg.obj = chatMessage.getRemark();
                    msg.what = 13;
                    mainHandler.sendMessage(msg);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 9000) {
                    android.os.Message msg = new android.os.Message();
                    msg.obj = chatMessage.getRemark();
                    msg.what = 12;
                    mainHandler.sendMessage(msg);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 8931) {
                    String url = "in://quick_speed";
                    // Opens the fixed quick-speed route with the context passed into this
                    // dispatch, not the top activity.
                    UrlRouter.open(url, context);
                    queueMessageForDeletion(chatMessage);
                    return;
                }
                if (filter == 808) {
                    // 808 only stamps local custom data with the current epoch seconds, then goes
                    // on to the SPECIAL_CODES check without deletion.
                    chatMessage.getTimMessage().setLocalCustomData("" + System.currentTimeMillis() / 1000);
                } else if (filter == 8932) {
                    // Own 8932 messages and snap messages that fail to parse return before
                    // deletion is queued.
                    if (timChatMessage.isSelf()){
                        return;
                    }
                    final V2TIMCustomElem customElem = timChatMessage.getCustomElem();
                    // The custom element bytes are decoded as UTF-8, and the snap message is
                    // parsed from that text rather than from the remark.
                    final String text = new String(customElem.getData(), "UTF-8");
                    ChatMessage2 msg = MessageContentParser.parseSnapMessage(text);
                    if (msg == null) {
                        return;
                    }
                    String userid = timChatMessage.getUserID();
                    long expTime = msg.getExpireTime();
                    msg.setPeerId(userid);
                    // The expiry is written only for a non-empty peer ID and a positive expire
                    // time.
                    if (!StringUtils.isEmpty(userid) && expTime > 0) {
                        ChatMessageManager.updateExpireTime(userid, expTime);
                    }
                    queueMessageForDeletion(chatMessage);
                    return;
                }
            }
            if (Arrays.asList(ImMessageCodes.SPECIAL_CODES).contains(filter)) {//需要入库展示的消息
                //打印接收消息的相关信息
                logMessageInfo(chatMessage, filter);
                // A tip type of 8 or 9 sets the position on the message. That same message is then
                // also passed as the list message and to the notifier as a hint.
                boolean isHind = applySpecialMessageType(chatMessage);
                ChatMessage listMessage = isHind ? chatMessage : null;
                new NewChatMessage(chatMessage, listMessage, null, sender, filter);
                ChatNotifier.getInstance().handleRecvMessage(timChatMessage, isHind);

                notifyNewMessage(chatMessage);//发送通知
            }
        } catch (Exception e) {
            AppLog.warn(TAG, "custom_message_dispose  e= " + e.getMessage());
        }

    }

    /**
     * 消息分类处理
     */
    public synchronized static void disposeSendCustomMessage(ChatMessage chatMessage, V2TIMMessage timChatMessage, String sender, String userId) {
        // Handles the send side: gift messages get the same animation dispatch as received ones,
        // and SPECIAL_CODES messages are stored and announced. No message is queued for deletion
        // here.
        try {
            int filter = ChatMessageUtil.getFilter(chatMessage.getTimMessage());
            Log.i(TAG, "disposeSendCustomMessage = " + filter);
            if (filter == 800) {
                GiftMessageInfo tempinfo = MessageContentParser.parseGift(chatMessage.getRemark());
                if (tempinfo != null) {
                    giftInfo = tempinfo;
                    giftFromSelf = chatMessage.isSelf();
                    if (TextUtils.equals(giftInfo.getAnimType(), "0")) {
                        int neednum = StringUtils.toInt(giftInfo.neednum, 0);
                        int multnum = StringUtils.toInt(giftInfo.multnum, 0);
                        if (!TextUtils.isEmpty(giftInfo.giftsvgurl) && neednum > 0 && multnum >= neednum) {
                            EventBus.getDefault().post(new GiftEvent.SvgGift(giftInfo.name, giftInfo.giftsvgurl, giftInfo.userid));
                        } else {
                            if (giftFromSelf) {//自己发出去的礼物
                                mainHandler.sendEmptyMessage(1);
                            } else {
                                mainHandler.sendEmptyMessage(2);
                            }
                        }
                    } else {
                        if (giftFromSelf) {
                            giftInfo.setUserid(UserSession.getInstance().getUserid());
                        } else {
                            giftInfo.setUserid(chatMessage.getTimMessage().getUserID());
                        }
                        mainHandler.sendEmptyMessage(4);
                    }
                }
            }

            if (Arrays.asList(ImMessageCodes.SPECIAL_CODES).contains(filter)) {

                logMessageInfo(chatMessage, filter);
                AppLog.warn(TAG, "发出的消息入库 = " + filter);
                // Sent messages are stored through the constructor overload that takes the SDK
                // message, sender and user ID, rather than the ChatMessage wrapper.
                new NewChatMessage(timChatMessage, sender, userId, filter);
                notifyNewMessage(chatMessage);//发送通知
            }
        } catch (Exception e) {
            AppLog.warn(TAG, "custom_message_dispose  e= " + e.getMessage());
        }
    }

    /**
     * 过滤所有的消息
     */
    public synchronized static void filterAllMessage(V2TIMMessage msg, Context context, String userId) {
        // Entry point for received messages. Group messages and messages without a peer are
        // dropped. Element type 1 is text, 3 is image and 2 is custom; any other type is queued
        // for deletion.
        try {
            if (msg == null) {
                return;
            }
            if (msg.getGroupID() != null) {
                return;
            }
            // A non-empty userId argument overrides the message's own user ID as the sender.
            final String sender = TextUtils.isEmpty(userId) ? msg.getUserID() : userId;
            if (TextUtils.isEmpty(sender))
                return;
            ChatMessage chatMessage = ChatMessageUtil.fromTimMessage(msg);
            int elemType = msg.getElemType();
            V2TIMElem elemx;
            TextMessageContent textMessageContent;
            if (elemType == 1) {//文本消息
                V2TIMElem textElem = msg.getTextElem();
                if (textElem == null)
                    return;
                if (textElem.getNextElem() != null)
                    elemx = textElem.getNextElem();
                else
                    elemx = null;
                // Text content is parsed only when the wrapper was built; image messages carry no
                // text content.
                textMessageContent = chatMessage != null ? MessageContentParser2.parseText(chatMessage) : null;
            } else if (elemType == 3) {//图片消息
                V2TIMElem imageElem = msg.getImageElem();
                if (imageElem == null)
                    return;
                if (imageElem.getNextElem() != null)
                    elemx = imageElem.getNextElem();
                else
                    elemx = null;
                textMessageContent = null;
            } else if (elemType == 2) {
                //自定义消息
                V2TIMCustomElem temp = msg.getCustomElem();
                if (temp == null)
                    return;
                // The message ID is passed in the userId position; the method returns here, so
                // custom messages never reach the storing code below.
                disposeReceiveCustomMessage(chatMessage, msg, context, sender, msg.getMsgID());
                return;
            } else {
                removeMessage(chatMessage);//删除消息
                return;
            }
            ChatMessage listMessage = null;
            boolean isHint = false;
            if (elemx != null) {//二条消息
                ChatMessage tempMessage = ChatMessageUtil.fromElem(msg, elemx);
                if (tempMessage != null) {
                    if (isMsgLose(tempMessage.getRemark())) {//消息过期，则丢弃
                        return;
                    } else {
                        isHint = applySpecialMessageType(tempMessage);
                        // The second element becomes the list message when its Ext marks a pay or
                        // voice-recognition message, or when it is a tip of type 8 or 9.
                        if (isMsgPay(tempMessage.getRemark()) || isVoiceRecog(tempMessage.getRemark()) || isHint) {
                            listMessage = tempMessage;
                        }
                    }
                }
            }
            // The null check comes after the second-element handling, so an expired second element
            // drops the message even when the wrapper exists.
            if (chatMessage == null) {
                return;
            }

            // Plain messages are stored with filter -1, logged with filter 0, announced, and then
            // given to the notifier with the hint flag.
            new NewChatMessage(chatMessage, listMessage, textMessageContent, sender, -1);
            logMessageInfo(chatMessage, 0);
            notifyNewMessage(chatMessage);//发送通知
            ChatNotifier.getInstance().handleRecvMessage(msg, isHint);

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError(TAG, "fillterAllMessage excepton = " + e.toString());
        }
    }

    /**
     * 消息分类处理
     */
    public synchronized static void filterSentMessage(V2TIMMessage timChatMessage, String sender, String userId) {
        // Send-side counterpart of filterAllMessage. Messages that are not text, image or custom,
        // and group messages, are ignored rather than deleted.
        try {
            if (timChatMessage == null) {
                return;
            }

            if (timChatMessage.getGroupID() != null) {
                return;
            }

            String peerId;
            // peerId decides whether processing goes on and is passed to the custom path; the
            // plain store below receives the original sender argument.
            if (!TextUtils.isEmpty(sender)) {
                peerId = sender;
            } else {
                peerId = timChatMessage.getUserID();
            }
            if (TextUtils.isEmpty(peerId))
                return;
            ChatMessage chatMessage = ChatMessageUtil.fromTimMessage(timChatMessage);
            int elemType = timChatMessage.getElemType();
            if (elemType == 1) {
                V2TIMElem textElem = timChatMessage.getTextElem();
                if (textElem == null)
                    return;
            } else if (elemType == 3) {
                V2TIMElem imageElem = timChatMessage.getImageElem();
                if (imageElem == null)
                    return;
            } else if (elemType == 2) {
                //自定义消息
                V2TIMCustomElem customElem = timChatMessage.getCustomElem();
                if (customElem == null)
                    return;
                disposeSendCustomMessage(chatMessage, timChatMessage, peerId, userId);
                return;//直接返回，进行了自己的处理事件
            } else {
                return;
            }
            if (chatMessage == null) {
                return;
            }
            new NewChatMessage(timChatMessage, sender, userId, -1);
            logMessageInfo(chatMessage, 0);
            notifyNewMessage(chatMessage);//发送通知
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError(TAG, "fillterAllMessage excepton = " + e.toString());
        }
    }

    /**
     * 删除消息
     */
    public static void removeMessage(ChatMessage chatMessage) {
        // Plain alias for queueMessageForDeletion.
        queueMessageForDeletion(chatMessage);
    }

    /**
     * Messages without a sender are ignored. The first call creates the list, starts the thread
     * and creates the handler. A code 0 is sent only if none is already waiting, so a burst of
     * calls triggers one drain.
     */
    public static void queueMessageForDeletion(ChatMessage chatMessage){
        if (chatMessage == null || TextUtils.isEmpty(chatMessage.getSender())){
            return;
        }
        if (messagesToDelete == null) {
            messagesToDelete = new CopyOnWriteArrayList<>();
        }
        messagesToDelete.add(chatMessage);
        if (deleteThread == null) {
            deleteThread = new HandlerThread("DeleteMessageThread");
            deleteThread.start();
        }
        if(deleteHandler == null) {
            deleteHandler = new DeleteMessageHandler(deleteThread.getLooper());
        }
        AppLog.debug("deletemessage", "size" + messagesToDelete.size());
        if (!deleteHandler.hasMessages(0)) {
            deleteHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 收发呼叫的心跳消息
     */
    private static boolean isCallHeartBeat(ChatMessage chatMessage) {
        if (chatMessage != null && chatMessage instanceof CustomMessage) {
            CallEntity callEntity = ((CustomMessage) chatMessage).getCallEntity();
            if (callEntity == null)
                return false;
            if (callEntity.userAction == 136) {
                Log.i(TAG, "receive call heartBeat");
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是过期消息
     */
    public static boolean isMsgLose(String desc) {
        // Returns true only for a JSON object whose "Ext" is exactly "MsgLose". Null, non-JSON
        // text and other Ext values give false, and parse errors are printed.
        boolean isMsgLose = false;
        if (desc != null) {
            try {
                JSONObject jsonObject = new JSONObject(desc);
                if (jsonObject.has("Ext")) {
                    String extra = jsonObject.getString("Ext");
                    if (extra.equals("MsgLose")) {
                        isMsgLose = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isMsgLose;
    }


    /**
     * Same check as isMsgLose with "MsgPay"; for example {"Ext":"MsgPay"} gives true and
     * {"Ext":"msgpay"} gives false.
     */
    public static boolean isMsgPay(String desc) {
        boolean isMsgPay = false;
        if (desc != null) {
            try {
                JSONObject jsonObject = new JSONObject(desc);
                if (jsonObject.has("Ext")) {
                    String extra = jsonObject.getString("Ext");
                    if (extra.equals("MsgPay")) {
                        isMsgPay = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isMsgPay;
    }

    /**
     * Asks FirstChatTipHelper for the tip type of the remark. Only types 8 and 9 are written to
     * the message position and reported as hints; an empty remark or an exception gives false.
     */
    public static boolean applySpecialMessageType(ChatMessage msg) {
        boolean isHintMsg = false;
        try {
            if (msg != null && !TextUtils.isEmpty(msg.getRemark())) {
                int type = FirstChatTipHelper.getInstance().getTipType(msg.getRemark());
                if (type == 8 || type == 9) {
                    msg.setPosition(type);
                    isHintMsg = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHintMsg;
    }


    /**
     * Same Ext check for "voice_recog". A remark missing "Ext" gives false without any error
     * output.
     */
    public static boolean isVoiceRecog(String desc) {
        boolean isvoicerecog = false;
        if (desc != null) {
            try {
                JSONObject jsonObject = new JSONObject(desc);
                if (jsonObject.has("Ext")) {
                    String extra = jsonObject.getString("Ext");
                    if (extra.equals("voice_recog")) {//语音识别
                        isvoicerecog = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isvoicerecog;
    }

    /**
     * 下载图片
     */
    public static void loadHintHeadPhoto(final String text) {
        // Needs hintBean set by the 802 branch. Once the head photo bitmap loads, the hint is
        // shown with the raw remark text; a failed load shows nothing.
        try {
            if (hintBean != null) {

                Glide.with(MiChatApplication.getInstance())
                        .asBitmap()
                        .load(hintBean.getHeadphoto())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap imgbit, @Nullable Transition<? super Bitmap> transition) {
                                Navigator.showHintWithPhoto(text, imgbit);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread through what 12. When isInitialized is true only a toast appears;
     * otherwise the invite is parsed and shown if its end time is still ahead of the IM server
     * time.
     */
    private static void showH5InviteDialog(String invitemessage) {

        try {
            AppLog.log("H5邀请弹框:" + invitemessage);
            if (MiChatApplication.isInitialized) {
                AppLog.log("H5邀请弹框:有新的邀请... ...");
                ToastUtil.show("新的邀请... ...");
            } else {
                H5InviteBean h5InviteBean = JsonUtil.fromJson(invitemessage, H5InviteBean.class);
                long server_time = V2TIMManager.getInstance().getServerTime();
                if (h5InviteBean != null && h5InviteBean.getData() != null) {
                    // Example: end time 1000 and server time 990 leave 10 > 0, so the dialog is
                    // shown; when they are equal, the expiry toast appears.
                    if (h5InviteBean.getData().getEndtime()-server_time >0){
                        H5InviteDialog.create(ActivityTracker.getInstance().getTopActivity(), R.style.CustomDialog, h5InviteBean)
                                .setCancelColor("#9a9a9a")
                                .setConfirmColor("#FF2E55")
                                .show();
                        // After show, the current H5InviteDialog, if any, receives the bean again
                        // through setData.
                        if (H5InviteDialog.getCurrent() != null) {
                            H5InviteDialog.getCurrent().setData(h5InviteBean);
                        }
                    } else {
                        AppLog.log("H5邀请弹框:邀请已过有效期");
                        ToastUtil.show("邀请已过有效期");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread through what 13. It reads the "Data" object, then applies an expiry
     * rule and a page rule before showing a two-button dialog on the current activity.
     */
    private static void showCustomImDialog(String invitemessage) {
        try {
            AppLog.log("message:"+invitemessage);
            if (TextUtils.isEmpty(invitemessage)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(invitemessage);
            if (jsonObject.has("Data")) {
                JSONObject text = jsonObject.getJSONObject("Data");
                if (text != null) {
                    CommonTwoButtonWithImgBeanForIm h5Bean = JsonUtil.fromJson(text.toString(), CommonTwoButtonWithImgBeanForIm.class);
                    if (h5Bean != null) {
                        WeakReference<Activity> actRef = MiChatApplication.getInstance().getActivityRef();
                        if(actRef!=null&&actRef.get()!=null){
                            long effectiveTime = StringUtils.toLong(h5Bean.effective_time);
                            // An effective time of 0 or less means no expiry. For example, 1000
                            // with the current epoch second 1001 hides the dialog.
                            if (effectiveTime > 0 && System.currentTimeMillis() / 1000 > effectiveTime) {
                                AppLog.log("收到自定义IM消息，消息已过期不显示");
                                return;
                            }

                            if (!TextUtils.isEmpty(h5Bean.specify_page)) {
                                String curActName = actRef.get().getClass().getSimpleName();
                                AppLog.log("收到自定义IM消息，客户端当前页面的类名： "+curActName);
                                // specify_page is matched as a substring of the current activity's
                                // simple class name, so "Home" matches "HomeActivity".
                                if (!curActName.contains(h5Bean.specify_page)) {
                                    AppLog.log("收到自定义IM消息，不在当前页面不显示");
                                    return;
                                }
                            }
                            Context context = actRef.get();
                            Navigator.showTwoButtonDialog(context, h5Bean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread through what 7. It reads {"text":{...}} into live system parameters,
     * updates the stored host, and reinitialises the live SDK when both app ID and key are
     * present.
     */
    public static void handleLiveSwitch(String liveUrl) {//切换直播配置
        try {
            Log.i(TAG, "parseLiveSwitch");
            if (TextUtils.isEmpty(liveUrl)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(liveUrl);
            if (jsonObject.has("text")) {
                JSONObject textobject = jsonObject.getJSONObject("text");
                if (textobject != null) {
                    LiveSystemParamBean liveParamBean = JsonUtil.fromJson(textobject.toString(), LiveSystemParamBean.class);
                    if (liveParamBean != null) {

                        if (!StringUtils.isEmpty(liveParamBean.getHost())){
                          // Spaces are stripped, and the host is saved without the URL check used
                          // in handleHostSwitch, under the default preferences rather than
                          // "common".
                          String host = liveParamBean.getHost().replace(" ","");
                          if (host.length()>0){
                              MiChatApplication.channelId = host;
                              new PrefHelper(PrefHelper.defaultName).putString("currentHost",host);
                          }else {
                              Log.i(TAG, "parseLiveSwitch invalid url ");
                          }
                        }

                        // Reinitialisation needs both app ID and key; the init domain name is
                        // passed as given.
                        if (!StringUtils.isEmpty(liveParamBean.getAppid())
                                && !StringUtils.isEmpty(liveParamBean.getKey())) {
                            //重新初始化直播
                            LiveSdkManager.getInstance().reinit(liveParamBean.getAppid(), liveParamBean.getKey(),
                                    liveParamBean.getZg_init_domain_name());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * what code for clearing a repeat flag, kept apart from the handler codes 1 to 13.
     */
    private static final int REPEAT_MESSAGE_WHAT = 100;
}
