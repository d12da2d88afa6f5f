/*
 * Runs a video call screen around two control bars that report taps back through onControl, which
 * flips local flags and mirrors them into the bars, the beauty renderer or the gift panel.
 * getIntentData stores the peer from the launching intent in static peerUserId. initView must find
 * the bars before initData paints the waiting state, announces the call on EventBus and subscribes
 * for balance updates. Leaving through finish ends the call once and announces the end; onDestroy
 * clears peerUserId only if this screen still owns it, then unsubscribes.
 */
package com.mm.michat.trtc.base;

import android.view.View;

import com.faceunity.nama.utils.CameraUtils;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallBottomView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallVideoTopView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiHolder;
import unnamed.CallControlListener;
import unnamed.CallResetEvent;
import unnamed.CallStateEvent;
import unnamed.ChatApi;
import unnamed.ChatErrorHandler;
import unnamed.FollowCache;
import unnamed.LiveSdkManager;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.UserInfoRefreshEvent;

/**
 * The video call screen: the callee's info and call state in the top bar, the call controls in
 * the bottom bar. Started by ChatErrorHandler.startCall with the extras userid, nickname, headpho.
 */
public class TRTCBaseActivity extends MichatBaseActivity implements CallControlListener {
    /** The user of the call on screen; ChatNotifier raises no notification for this user. */
    public static String peerUserId = "";
    /** The call screen that last set peerUserId. */
    private static TRTCBaseActivity peerOwner;

    /**
     * Found in initView and used from initData on; they stay null until then.
     */
    public TRTCCallVideoTopView topView;
    public TRTCCallBottomView bottomView;
    public SendGiftsViewPager2 giftPanel;
    /**
     * Holds the peer's nickname and photo for the top bar; only those two fields are filled here.
     */
    private final SendCallCustomParam calledUser = new SendCallCustomParam();
    /**
     * Local toggle state flipped by onControl; handsFree and micMute seed the bottom bar in
     * initData.
     */
    private boolean handsFree = true;
    private boolean micMute = false;
    private boolean cameraClosed = false;
    private boolean vague = false;
    private boolean frontCamera = true;

    @Override
    public void getIntentData() {
        // A missing extra leaves the static id null rather than empty.
        peerUserId = getIntent().getStringExtra("userid");
        // Claiming ownership lets onDestroy tell whether a later call screen has replaced this id.
        peerOwner = this;
        calledUser.nickname = getIntent().getStringExtra("nickname");
        calledUser.headpho = getIntent().getStringExtra("headpho");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_trtc_call;
    }

    @Override
    public void initView() {
        topView = findViewById(R.id.call_top_view);
        bottomView = findViewById(R.id.call_bottom_view);
        giftPanel = findViewById(R.id.gift_panel);
        topView.setOnControlListener(this);
        bottomView.setOnControlListener(this);
    }

    @Override
    public void initData() {
        topView.setCustomUserInfo(calledUser);
        topView.setCallStatus("正在等待对方接受邀请…");
        // State 0 goes with the waiting text; SimulaterAccept later switches to state 1.
        bottomView.setCallState(0);
        bottomView.showControlLayout();
        bottomView.setHandsFree(handsFree);
        bottomView.setMicMute(micMute);
        // the live tab's seats stop for the call
        EventBus.getDefault().post(new CallStateEvent(true));
        EventBus.getDefault().post(new CallResetEvent());
        // Registering after the posts keeps this screen from receiving its own events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /** A paid gift's answer carries the balance left, which the gift panel shows. */
    @Subscribe
    public void onEvent(UserInfoRefreshEvent event) {
        // Refresh events that carry other data are ignored here.
        if (event.data instanceof SendGiftBean) {
            giftPanel.setMoneyData(((SendGiftBean) event.data).money);
        }
    }

    @Override
    public void onControl(OperationType type) {
        switch (type) {
            case LoudSpeaker:
                handsFree = !handsFree;
                bottomView.setHandsFree(handsFree);
                break;
            case Muted:
                micMute = !micMute;
                bottomView.setMicMute(micMute);
                break;
            case Follow:
                // Copied so the callback caches the follow under the peer that was tapped, even if
                // onDestroy has reset peerUserId by the time the answer arrives.
                final String userId = peerUserId;
                new ChatApi().followUser(ApiHolder.getInstance().getSelfId(), userId, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Marks the peer as followed in the shared cache, then hides the button so
                        // it can't be tapped again.
                        FollowCache.put(userId, "Y");
                        ToastUtil.show("关注成功");
                        topView.hideFollowButton();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code -1 shows a fixed network-failure text; any other code shows the
                        // message from the answer.
                        ToastUtil.show(code == -1 ? "网络连接失败" : msg);
                    }
                });
                break;
            case ChangeCamera:
                // the beauty renderer follows the camera in use (1 front, 0 back)
                frontCamera = !frontCamera;
                int facing = frontCamera ? 1 : 0;
                LiveSdkManager.getInstance().getFURenderer().onCameraChanged(facing, CameraUtils.getCameraOrientation(facing));
                break;
            case Beauty:
                // The renderer is handed to the beauty controls each time, before the layout is
                // shown.
                bottomView.beautyControlView.setFaceBeautyManager(LiveSdkManager.getInstance().getFURenderer());
                bottomView.showBeautyLayout();
                break;
            case Packup:
                bottomView.hideBeautyLayout();
                // Collapses both overlays at once.
                giftPanel.setVisibility(View.GONE);
                break;
            case CloseCamear:
                // a closed camera can't be switched
                cameraClosed = !cameraClosed;
                topView.setCamearImageVisiable(!cameraClosed);
                break;
            case OpenVague:
                vague = !vague;
                bottomView.setVague(vague);
                break;
            case SendGift:
                // Gifts load only while giftsInfo is null, so later taps reuse the loaded list.
                if (giftPanel.giftsInfo == null) {
                    giftPanel.loadGifts(peerUserId, "message", "call");
                }
                giftPanel.setVisibility(View.VISIBLE);
                break;
            case SimulaterAccept:
                bottomView.showControlLayout();
                bottomView.setCallState(1);
                topView.setCallStatus("通话中");
                break;
            // Both go through the overridden finish, which ends the call.
            case SimulaterReject:
            case Hangup:
                finish();
                break;
            default:
                break;
        }
    }

    /** Leaving the call screen (hang-up, reject or back) ends the call. */
    @Override
    public void finish() {
        // finish can run twice, for example hang-up then back; the isFinishing check makes only
        // the first call end the call and post CallStateEvent(false).
        if (!isFinishing()) {
            ChatErrorHandler.endCall(peerUserId);
            EventBus.getDefault().post(new CallStateEvent(false));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // If screen B opened after screen A, peerOwner is B, so A's later destroy leaves B's peer
        // id in place.
        if (peerOwner == this) {
            peerUserId = "";
            peerOwner = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
