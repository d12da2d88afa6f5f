package com.mm.michat.trtc.base;

import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallBottomView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallVideoTopView;

import unnamed.CallControlListener;

/**
 * The video call screen: the callee's info and call state in the top bar, the call controls in
 * the bottom bar. Started by ChatErrorHandler.startCall with the extras userid, nickname, headpho.
 */
public class TRTCBaseActivity extends MichatBaseActivity implements CallControlListener {
    /** The user of the call on screen; ChatNotifier raises no notification for this user. */
    public static String peerUserId = "";

    public TRTCCallVideoTopView topView;
    public TRTCCallBottomView bottomView;
    private final SendCallCustomParam calledUser = new SendCallCustomParam();
    private boolean handsFree = true;
    private boolean micMute = false;

    @Override
    public void getIntentData() {
        peerUserId = getIntent().getStringExtra("userid");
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
        topView.setOnControlListener(this);
        bottomView.setOnControlListener(this);
    }

    @Override
    public void initData() {
        topView.setCustomUserInfo(calledUser);
        topView.setCallStatus("正在等待对方接受邀请…");
        bottomView.setCallState(0);
        bottomView.showControlLayout();
        bottomView.setHandsFree(handsFree);
        bottomView.setMicMute(micMute);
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
            case Hangup:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        peerUserId = "";
        super.onDestroy();
    }
}
