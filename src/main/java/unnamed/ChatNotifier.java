/*
 * Receives callbacks from the V2TIM messaging SDK and turns incoming chat messages into
 * user-visible alerts. handleRecvMessage first filters out self-sent messages, call peers, the
 * live room and the case where a banner is already showing. It then updates the badge, builds
 * preview text (using getNotifyText for non-text elements), and shows a system notification
 * through showNotification and an in-app popup or banner through showPopup. The popup, the banner
 * and lastUserId live in fields, and dismissing a notice clears them so the next message builds a
 * fresh one. The other callbacks forward new messages, modifications and read receipts to
 * dispatcher and manager classes, and getInstance creates the shared instance lazily.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.trtc.base.TRTCBaseActivity;
import com.mm.michat.utils.BadgeUtil;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import bolts.Continuation;
import bolts.Task;
import me.leolin.shortcutbadger.ShortcutBadger;

public class ChatNotifier extends V2TIMAdvancedMsgListener implements BannerNotice.BannerListener {
    private final static String TAG = "e45";
    private BannerNotice bannerNotice;
    private PopupNotice popupNotice;

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile ChatNotifier instance;

    private final int channelType = 1;

    /**
     * Static and shared by the popup and banner paths. showPopup skips a call whose remark equals
     * this value, and the dismiss callbacks reset it to null.
     */
    private static String lastUserId;
    /**
     * When false, handleRecvMessage replaces message content with a generic text and passes no
     * image.
     */
    public static boolean previewEnabled = true;
    /**
     * Created on the first showNotification call and reused afterwards.
     */
    public NotificationManager notificationManager;

    public ChatNotifier() {
    }

    public static ChatNotifier getInstance() {
        if (instance == null) {
            synchronized (ChatNotifier.class) {
                if (instance == null) {
                    instance = new ChatNotifier();
                }
            }
        }
        return instance;
    }
    @Override
    public void onDismiss() {
        // Called by the banner this instance registered on. Clearing all three fields makes the
        // next showPopup build a new notice instead of updating a dismissed one.
        lastUserId = null;
        bannerNotice = null;
        popupNotice = null;
    }

    public String getNotifyText(V2TIMMessage baseMessage) {
        try {
            // Element types 3, 4 and 5 return a fixed label without converting the message.
            if (baseMessage.getElemType() == 3) {
                return "发来一张 [图片]";
            } else if (baseMessage.getElemType() == 4) {
                return "发来一条 [语音]";
            } else if (baseMessage.getElemType() == 5) {
                return "发来一条 [小视频]";
            }

            ChatMessage message = ChatMessageUtil.toChatMessage(baseMessage);

            int type = ChatMessageUtil.getMessageType(message.getTimMessage());

            // Custom types 130 to 136 yield empty text, which makes handleRecvMessage drop the
            // alert when previews are enabled.
            if (type >= 130 && type <= 136) {
                return "";
            }

            if (type == 129) {
                CallMessageType callMessageType = ChatMessageUtil.getCallMessageType(message.getTimMessage());
                // A call message gets a label only when activeCount is exactly 1 and CallType is 1
                // or 2; otherwise it falls through to the empty string.
                if (MiChatApplication.activeCount == 1) {
                    if (callMessageType.CallType == 2) {
                        return "发来一条 [视频聊天]请求";
                    } else if (callMessageType.CallType == 1) {
                        return "发来一条 [语音聊天]请求";
                    }
                }
            } else if (type == 814) {
                return "发来一条 [语音]";
            } else if (type == 815) {
                return "发来一条 [小视频]";
            } else if (type == 809) {
                return "发来一条 [位置信息]";
            } else if (type == 810) {
                return "发来一条 [索要照片]请求";
            } else if (type == 804) {
                return "撤回了一条消息";
            } else if (type == 801) {
                return "发来一条 [名片消息]";
            } else if (type == 808) {
                return "发来一条 [小游戏]";
            } else if (type == 800) {
                return "发来一条 [礼物消息]";
            } else if (type == 8907
                    || type == 8908) {
                return "发来一条 [真心话消息]";
            } else if (type == 8909) {
                return "发来一条 [勋章消息]";
            } else if (type == 9001) {
                return "发来一条 [游戏邀请]";
            }
        } catch (Exception e) {
            // Any failure, such as a null converted message, also ends in the empty string.
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the remark unchanged only when it parses as a JSON object whose MsgOper is 8. Every
     * other case, including a remark that is not JSON, returns an empty string.
     */
    public static String getMsgOperContent(ChatMessage mAdapterChatMessage, ChatMessage mEntity, V2TIMMessage v2TIMMessage) {
        try {

            String callmessage = mAdapterChatMessage.getRemark();
            if (TextUtils.isEmpty(callmessage)
                    && v2TIMMessage.getElemType() != 1) {
                return "";
            }
            // When the remark is empty on an element of type 1, the remark is taken from the
            // element chained after the text element, if one exists.
            if (TextUtils.isEmpty(callmessage) && v2TIMMessage.getElemType() == 1) {
                V2TIMElem textElem = v2TIMMessage.getTextElem();
                if (textElem == null) {
                    return "";
                }
                if (textElem.getNextElem() != null){
                    ChatMessage chatMessage =  ChatMessageUtil.fromElem(v2TIMMessage, textElem.getNextElem());
                    callmessage = chatMessage.getRemark();
                }
            }


            if (TextUtils.isEmpty(callmessage)){
                return "";
            }
            // A remark that is not a JSON object throws here, and the exception is caught below.
            JSONObject callObject = new JSONObject(callmessage);
            if (callObject.has("MsgOper")) {
                int msgOperType = callObject.optInt("MsgOper");
                if (msgOperType == 8) {
                    return callmessage;
                }
            }

        } catch (Exception e) {
            AppLog.error("????", e.getMessage());
        }
        return "";
    }

    /**
     * The boolean parameter shadows the popupNotice field, so the field is always reached as
     * this.popupNotice. True selects a PopupNotice and false a BannerNotice. A notice that already
     * exists is updated in place rather than replaced.
     */
    private void showPopup(String nickName, String remark, String fromId, String msg, String imgUrl, boolean popupNotice) {
        try {
            if (BannerNotice.isShowing) {
                return;
            }
            if (LiveConstants.isInLiveRoom) {
                return;
            }

            // A repeat of the same remark is suppressed until a dismiss resets lastUserId. The
            // null checks that follow make a missing remark, nickname or sender id show nothing.
            if (lastUserId != null && lastUserId.equals(remark)) {
                return;
            }

            if (remark == null) {
                return;
            }
            if (nickName == null) {
                return;
            }
            if (fromId == null) {
                return;
            }

            if (popupNotice) {
                final Context c = ActivityTracker.getInstance().getCurrentContext();
                if (c != null) {
                    // The class names are compared, so only that exact live activity class blocks
                    // the popup.
                    Activity activity = FirstChatTipHelper.getActivity(c);
                    //如果正在直播间内，不推送消息
                    if (activity != null && activity.getClass().getName().equals(ZegoLiveActivity.class.getName())) {
                        return;
                    }
                }
                // Recorded before showing, so a second call with the same remark returns early at
                // the check above.
                lastUserId = remark;
                if (this.popupNotice != null) {
                    this.popupNotice.update(nickName, remark, fromId, msg, imgUrl);
                } else {
                    this.popupNotice = new PopupNotice(MiChatApplication.getInstance(), nickName, remark, fromId, msg, imgUrl, popupNotice);
                    // Clearing the field here lets the next popup be created fresh; the banner
                    // path gets the same reset through onDismiss.
                    this.popupNotice.setDismissListener(new PopupNotice.PopupDismissListener() {
                        @Override
                        public void onDismiss() {
                            lastUserId = null;
                            ChatNotifier.this.popupNotice = null;
                        }
                    });
                    this.popupNotice.show();
                }
            } else {
                lastUserId = remark;
                if (bannerNotice != null) {
                    bannerNotice.update(nickName, remark, fromId, msg, imgUrl);
                } else {
                    bannerNotice = new BannerNotice(MiChatApplication.getInstance(), nickName, remark, fromId, msg, imgUrl);
                    // 设置监听
                    bannerNotice.setListener(this);
                    bannerNotice.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this instance for SDK message callbacks and starts the sync manager.
     */
    public void registerListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this);
        MessageSyncManager.getInstance().start();
    }

    public void handleNewMessage(V2TIMMessage v2TIMMessage, String peerId, String msgId) {
        ImMessageDispatcher.filterSentMessage(v2TIMMessage, peerId, msgId);
    }

    public void updateBadge() {
        // counterF already counts the message being handled: it is stored before it is notified.
        BadgeUtil.setCount(MiChatApplication.counterF);
        ShortcutBadger.applyCount(MiChatApplication.getInstance(), MiChatApplication.counterF);
    }

    /**
     * 发送通知
     */

    @TargetApi(16)
    public synchronized void handleRecvMessage(V2TIMMessage v2TIMMessage, final boolean popoupNotice) {
        // The method is synchronized, so alerts for concurrent messages are built one at a time.
        // Every filter up to the conversion check runs before updateBadge. A self-sent message, a
        // dropped call message, a visible banner, the live room or a failed conversion therefore
        // leaves the badge unchanged.
        try {
            if (v2TIMMessage.isSelf()) {
                return;
            }
            // With the feature switch on, messages that arrive during a call, or from any current
            // call participant, are dropped. With the switch off, these checks are skipped.
            if (FeatureSwitch.getInstance().isEnabled()) {
                if (ChatCallState.inCall) {
                    return;
                }
                String fuserid = v2TIMMessage.getUserID();
                //如果是跟正在进行中的本地或者远端用户，都不做弹框处理
                if (TextUtils.equals(fuserid, MiChatApplication.localCallUserId) || TextUtils.equals(fuserid, MiChatApplication.remoteCallUserId)
                        || TextUtils.equals(fuserid, TRTCBaseActivity.peerUserId)) {
                    return;
                }
            }

            if (BannerNotice.isShowing) {
                return;
            }
            if (LiveConstants.isInLiveRoom) {
                return;
            }

            ChatMessage chatMessage = ChatMessageUtil.toChatMessage(v2TIMMessage);
            if (chatMessage == null) {
                return;
            }
            // The badge is updated before the preview text is known, so a message whose preview
            // turns out empty still updates the badge.
            updateBadge();
            String to = v2TIMMessage.getUserID();
            String msg;
            String logo = "";

            if (!previewEnabled) {
                msg = "发来一条新消息";
            } else {
                // Type 1 messages are parsed for structured text first, falling back to the raw
                // text element.
                if (v2TIMMessage.getElemType() == 1) {
                    TextMessageContent textMessageContent = MessageContentParser2.parse(chatMessage);
                    if (textMessageContent != null) {
                        msg = textMessageContent.text;
                    } else {
                        msg = v2TIMMessage.getTextElem().getText();
                    }
                } else {
                    msg = getNotifyText(v2TIMMessage);
                }
                // An empty preview ends handling here. With previews disabled this check is never
                // reached, because the generic text is used.
                if (StringUtils.isEmpty(msg)) {
                    return;
                }
                // Only image messages supply a logo; every other type passes an empty string.
                logo = chatMessage != null && chatMessage instanceof ImageMessage ? ((ImageMessage) chatMessage).getImageUrl() : "";
            }
            final String faceUrl = v2TIMMessage.getFaceUrl();
            String name = v2TIMMessage.getNickName();
            // Falls back to the sender id when the nickname is empty.
            if (TextUtils.isEmpty(name)) {
                name = v2TIMMessage.getSender();
            }
            if (!TextUtils.isEmpty(faceUrl)) {
                // A cached avatar file lets the alert show at once; otherwise the avatar is
                // fetched in the background first.
                ImageDownloadManager iDM = ImageDownloadManager.getInstance();
                File file = iDM.getCachedFile(faceUrl);
                if (file != null) {
                    // The system notification is shown only while the feature switch is off, but
                    // the popup or banner is attempted either way.
                    if (!FeatureSwitch.getInstance().isEnabled()) {
                        showNotification(to, name, faceUrl, msg);
                    }
                    showPopup(name, msg, to, logo, faceUrl, popoupNotice);
                } else {
                    // Glide treats Integer.MIN_VALUE as the original size. The returned task is
                    // not awaited.
                    Task.callInBackground(new Callable<File>() {
                        @Override
                        public File call() throws Exception {
                            return Glide.with(MiChatApplication.getInstance()).load(faceUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        }
                    });
                    // These final copies exist because the anonymous continuation must capture
                    // effectively final values, and name and msg are reassigned above.
                    final String finalName = name;
                    final String finalMsg = msg;
                    final String finalLogo = logo;
                    // Runs on the UI thread after a fixed 2500 ms whether or not the download has
                    // finished. For example, a download that takes 4 s still has its alert shown
                    // at 2.5 s.
                    Task.delay(2500L).continueWith(new Continuation<Void, File>() {
                        @Override
                        public File then(Task<Void> task) throws Exception {
                            if (!FeatureSwitch.getInstance().isEnabled()) {
                                showNotification(to, finalName, faceUrl, finalMsg);
                            }
                            showPopup(finalName, finalMsg, to, finalLogo, faceUrl, popoupNotice);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            } else {
                if (!FeatureSwitch.getInstance().isEnabled()) {
                    showNotification(to, name, faceUrl, msg);
                }
                showPopup(name, msg, to, logo, faceUrl, popoupNotice);
            }
            Log.d(TAG, "recv msg " + msg);
        } catch (Exception e) {
            // Any exception is logged and swallowed, so a failure on one message never propagates
            // to the caller.
            e.printStackTrace();
            Log.e(TAG, "通知栏新消息.e:" + e.getMessage());
        }
    }

    /**
     * 发送通知
     *
     * @param targetId  to id
     * @param title     msg title
     * @param imgUrl    msg img
     * @param contentId msg content
     */
    private void showNotification(final String targetId, final String title, final String imgUrl, final String contentId) {
        // Builds a custom-layout notification that opens the chat activity for targetId. The
        // layout shows title and contentId, and the avatar from imgUrl is loaded into it after
        // posting.
        final Notification.Builder builder = new Notification.Builder(MiChatApplication.getInstance());
        Intent notificationIntent = new Intent(MiChatApplication.getInstance(), MiChatActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        OtherUserInfoReqParam userInfoReqParam = new OtherUserInfoReqParam();
        userInfoReqParam.userid = targetId;
        notificationIntent.putExtra("personal_info", userInfoReqParam);
        notificationIntent.putExtra("Conversation_index", 1);
        final RemoteViews remoteViews = new RemoteViews(MiChatApplication.getInstance().getPackageName(), R.layout.layout_notice_quicktochat);
        remoteViews.setTextViewText(R.id.tv_notice_name, title);
        remoteViews.setTextViewText(R.id.tv_notice_message, contentId);
        builder.setContent(remoteViews);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new PendingIntent replace the extras
        // of the previous one, so a tap opens the latest target.
        PendingIntent intent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final String channelId = "yonghuxiaoxi";
        builder
                .setContentTitle(title)
                .setContentText(contentId)
                .setContentIntent(intent)
                .setTicker(title + ":" + contentId)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);
        // Notification channels exist only from Android O, so older versions are not given a
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        // Auto-cancel removes the notification when the user taps it.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        if (notificationManager == null) {
            notificationManager = (NotificationManager)
                    MiChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The fixed id 1 makes each new message replace the previous notification rather than
        // stack.
        notificationManager.notify(1, notification);
        // The target uses the same id 1, so when the avatar loads the notification is re-posted
        // with the image. If loading fails, the app logo is shown instead.
        NotificationTarget target = new NotificationTarget(MiChatApplication.getInstance(),
                R.id.iv_notice_header, remoteViews, notification, 1);
        Glide.with(MiChatApplication.getInstance()).asBitmap().load(imgUrl)
                .error(R.drawable.app_logo)
                .into(target);
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage message) {
        super.onRecvNewMessage(message);
        // Every incoming message goes to the dispatcher with the sender's user id as the peer.
        ImMessageDispatcher.filterAllMessage(message, MiChatApplication.getInstance(), message.getUserID());
    }

    @Override
    public void onRecvMessageRevoked(String msgID) {
        super.onRecvMessageRevoked(msgID);
    }

    @Override
    public void onRecvMessageModified(V2TIMMessage message) {
        super.onRecvMessageModified(message);
        AppLog.info("NEWIMMESSAGETEST", "CloudCustomString= " + message.getCloudCustomData());
        // Modified messages are logged, and their cloud custom data is passed to the dispatcher.
        ImMessageDispatcher.handleCloudCustomData(message);
    }

    @Override
    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
        super.onRecvC2CReadReceipt(receiptList);

        // A null or empty list is ignored, and receipts with an empty user id are skipped.
        if (receiptList == null) {
            return;
        }
        try {
            int size = receiptList.size();
            AppLog.debug(TAG, "onRecvC2CReadReceipt size = " + size);
            if (size == 0) {
                return;
            }
            List<String> mPeerIds = new ArrayList<>();
            for (int index = 0; index < receiptList.size(); index++) {
                V2TIMMessageReceipt receipt = receiptList.get(index);
                String userId = receipt.getUserID();
                if (StringUtils.isEmpty(userId)) {
                    continue;
                }
                mPeerIds.add(userId);
                // Each listed peer is marked as read, with 0L passed as the time.
                ChatMessageManager.updatePeerRead(userId, 0L);
                ErrorLogger.write(TAG, "updatePeerRead=" + userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
