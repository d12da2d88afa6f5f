/*
 * Inflates the bottom control strip of a video call and switches it between three panels: the
 * in-call control row, the accept view for an incoming call, and a simulated-call prompt with its
 * own reject and accept buttons. Every button click becomes one OperationType passed to the
 * CallControlListener given to setOnControlListener, which also hands that listener to the accept
 * view. The show methods make one panel visible and hide the other two. Only showSimulatedCall
 * starts the bouncing tip animation; the other panel switches stop it. Setters such as setMicMute
 * and setHandsFree only repaint icons and labels for state the caller keeps.
 */
package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.faceunity.ui.MyBeautyControlView;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.ui.widget.CallAcceptView;

import unnamed.CallControlListener;
import unnamed.FirstChatTipHelper;

/*  底部控制区域
 *   1. 挂断，开麦，静音......
 *   2. 接听，挂断是个特殊状态，单独设置了一个视图 CallAcceptView*/
public class TRTCCallBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * These public references are filled once in initViews; the ones looked up through
     * controlLayout are found only if they sit inside that row of the inflated layout, the rest
     * anywhere in it.
     */
    public ImageView muteButton, hangupButton;
    public ImageView packupButton;
    public ImageView sendGiftButton;
    public ImageView speakerButton;
    public TextView muteLabel, speakerLabel;
    public ImageView beautyButton;
    public ImageView closeCameraButton;
    public ImageView vagueButton;
    // 接听控制区域
    public CallAcceptView acceptView;
    public LinearLayout controlLayout;
    public LinearLayout closeCameraLayout;
    public LinearLayout sendGiftLayout;
    public LinearLayout beautyLayout;
    // 美颜下的具体控制名称
    public LinearLayout beautyDetailLayout;
    public LinearLayout vagueLayout;
    public MyBeautyControlView beautyControlView;

    //模拟呼叫
    public ImageView rejectSimulateButton;
    public ImageView acceptSimulateButton;
    public TextView inviteTipsText;
    public LinearLayout simulateCalledLayout;
    //通话提示
    private TextView callTipsText;
    /**
     * Holds the helper's answer from the latest checkAndStartTips call, so startTipAnimation will
     * not rerun an animation built for an earlier tip once the helper declines.
     */
    private boolean showTips = false;
    /**
     * Built lazily the first time a tip is shown and reused on every later start.
     */
    private TranslateAnimation tipAnimation;
    private CallControlListener controlListener;

    public TRTCCallBottomView(Context context) {
        super(context);
        initViews();
    }

    public TRTCCallBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TRTCCallBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The helper decides whether the tip is shown on callTipsText; the animation object is built
     * only when it is, and startTipAnimation still needs the text visible before anything moves.
     */
    private void checkAndStartTips() {
        showTips = FirstChatTipHelper.getInstance().showTip(callTipsText, "\u70b9\u51fb\u4e0b\u65b9\u6309\u94ae,");
        if (showTips) {
            createTipAnimation();
        }
        startTipAnimation();
    }


    private void initViews() {
        // Inflating into this view must come before every findViewById below, otherwise each
        // lookup returns null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control_layout);
        closeCameraLayout = (LinearLayout) controlLayout.findViewById(R.id.layout_close_camera);
        beautyLayout = (LinearLayout) findViewById(R.id.ll_beauty);
        beautyDetailLayout = (LinearLayout) findViewById(R.id.ll_beautifuldetail);
        speakerButton = (ImageView) controlLayout.findViewById(R.id.iv_loudspeaker);
        speakerLabel = (TextView) controlLayout.findViewById(R.id.tv_loudspeaker);
        muteButton = (ImageView) controlLayout.findViewById(R.id.iv_muted);
        muteLabel = (TextView) controlLayout.findViewById(R.id.tv_muted);
        beautyButton = (ImageView) controlLayout.findViewById(R.id.iv_beauty);
        sendGiftLayout = (LinearLayout) controlLayout.findViewById(R.id.ll_sendgifts);
        sendGiftButton = (ImageView) controlLayout.findViewById(R.id.iv_sendgifts);
        packupButton = (ImageView) controlLayout.findViewById(R.id.iv_packup);
        hangupButton = (ImageView) controlLayout.findViewById(R.id.iv_hangup);
        closeCameraButton = (ImageView) controlLayout.findViewById(R.id.iv_close_camera);
        vagueLayout = (LinearLayout) controlLayout.findViewById(R.id.layout_open_vague);
        vagueButton = (ImageView) controlLayout.findViewById(R.id.iv_open_vague);
        acceptView = (CallAcceptView) findViewById(R.id.callAcceptView);
        simulateCalledLayout = (LinearLayout) findViewById(R.id.ll_simulater_called);
        inviteTipsText = (TextView) findViewById(R.id.txt_simulate_call_tips);
        rejectSimulateButton = (ImageView) findViewById(R.id.img_reject_simulate_called);
        acceptSimulateButton = (ImageView) findViewById(R.id.img_accept_simulate_called);
        beautyControlView = (MyBeautyControlView) findViewById(R.id.mybeautyview);
        callTipsText = (TextView) findViewById(R.id.tv_call_tips);
        // All ten buttons share this view as listener, and onClick tells them apart by view id.
        speakerButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        packupButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        closeCameraButton.setOnClickListener(this);
        vagueButton.setOnClickListener(this);
        rejectSimulateButton.setOnClickListener(this);
        acceptSimulateButton.setOnClickListener(this);
    }

    //更改布局显示类型 未接听or接听状态
    public void setCallState(int callState) {
        // The raw state goes to the accept view first, before this view adjusts its own layout.
        if (acceptView != null) acceptView.setCallState(callState);
        // Only 1 counts as connected: it shows the beauty entry and the accept view's connected
        // state; any other value, for example 0, hides the beauty entry and shows the waiting
        // state.
        if (callState == 1) {
            if (beautyLayout != null) {
                beautyLayout.setVisibility(View.VISIBLE);
            }
            if (acceptView != null && acceptView.statusView != null) {
                acceptView.showConnectedState();
            }
        } else {
            if (beautyLayout != null) {
                beautyLayout.setVisibility(View.GONE);
            }
            if (acceptView != null && acceptView.statusView != null) {
                acceptView.showWaitingState();
            }
        }
    }

    public void hideBeautyLayout() {
        if (beautyLayout != null) beautyLayout.setVisibility(View.GONE);
    }

    public void hideCloseCameraLayout() {
        if (closeCameraLayout != null) {
            closeCameraLayout.setVisibility(View.GONE);
        }
    }

    public void hideVagueLayout() {
        if (vagueLayout != null) {
            vagueLayout.setVisibility(View.GONE);
        }
    }

    public void hideSendGiftLayout() {
        if (sendGiftLayout != null) {
            sendGiftLayout.setVisibility(View.GONE);
        }
    }

    public void createTipAnimation() {
        if (tipAnimation == null) {
            // Offsets are in pixels: x stays 0 while y goes from 0 to 35, so the tip slides 35 px
            // down in 1000 ms and, with REVERSE and INFINITE, back up again, one full bounce every
            // 2 s until cleared.
            tipAnimation = new TranslateAnimation(0,
                    0, 0, 35);
            tipAnimation.setDuration(1000);
            tipAnimation.setRepeatCount(Animation.INFINITE);
            tipAnimation.setRepeatMode(Animation.REVERSE);
        }

    }

    public void showAcceptView() {
        // Shows only the accept view; hiding the other two panels keeps the three panels mutually
        // exclusive.
        controlLayout.setVisibility(View.GONE);
        acceptView.setVisibility(View.VISIBLE);
        simulateCalledLayout.setVisibility(View.GONE);
        // Stops any tip bounce left running from the simulated-call panel.
        clearTipAnimation();
    }

    public void showBeautyLayout() {
        if (beautyLayout != null) beautyLayout.setVisibility(View.VISIBLE);
    }

    public void showControlLayout() {
        controlLayout.setVisibility(View.VISIBLE);
        acceptView.setVisibility(View.GONE);
        simulateCalledLayout.setVisibility(View.GONE);
        clearTipAnimation();
    }

    public void resetControlLayout() {
        // Does the same as showControlLayout: control row visible, accept and simulated panels
        // gone, tip animation cleared.
        controlLayout.setVisibility(View.VISIBLE);
        acceptView.setVisibility(View.GONE);
        simulateCalledLayout.setVisibility(View.GONE);
        clearTipAnimation();
    }

    public void showCloseCameraLayout() {
        if (closeCameraLayout != null) {
            closeCameraLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each known button id maps to one OperationType for the listener, and ids not listed are
        // ignored. controlListener is dereferenced directly, so it has to be set before any of
        // these buttons is tapped.
        switch (view.getId()) {
            case R.id.iv_loudspeaker:
                this.controlListener.onControl(OperationType.LoudSpeaker);//扬声器
                break;
            case R.id.iv_beauty:
                this.controlListener.onControl(OperationType.Beauty);
                break;
            case R.id.iv_muted:
                this.controlListener.onControl(OperationType.Muted);
                break;
            case R.id.iv_hangup:
                this.controlListener.onControl(OperationType.Hangup);
                break;
            case R.id.iv_close_camera:
                this.controlListener.onControl(OperationType.CloseCamear);
                break;
            case R.id.iv_open_vague:
                this.controlListener.onControl(OperationType.OpenVague);
                break;
            case R.id.iv_packup:
                this.controlListener.onControl(OperationType.Packup);
                break;
            case R.id.iv_sendgifts:
                this.controlListener.onControl(OperationType.SendGift);
                break;
            case R.id.img_accept_simulate_called:
                this.controlListener.onControl(OperationType.SimulaterAccept);
                break;
            case R.id.img_reject_simulate_called:
                this.controlListener.onControl(OperationType.SimulaterReject);
                break;
            default:
        }
    }

    public void showVagueLayout() {
        if (vagueLayout != null) {
            vagueLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showSimulatedCall() {
        // The only panel switch that starts the tip animation, through checkAndStartTips, after
        // the simulated panel has been shown.
        controlLayout.setVisibility(View.GONE);
        acceptView.setVisibility(View.GONE);
        simulateCalledLayout.setVisibility(View.VISIBLE);
        checkAndStartTips();
    }

    public void showSendGiftLayout() {
        if (sendGiftLayout != null) {
            sendGiftLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setHandsFree(boolean isHandsFree) {
        // Only the button is null-checked; the label is taken to have been found alongside it in
        // initViews. true selects the highlighted icon with one fixed label, false the normal icon
        // with the other.
        if (speakerButton != null) {
            if (isHandsFree) {
                speakerButton.setImageResource(R.drawable.ic_call_speaker_selected);
                speakerLabel.setText("\u626c\u58f0\u5668\u5df2\u5f00");
            } else {
                speakerButton.setImageResource(R.drawable.ic_call_speaker_nomal);
                speakerLabel.setText("\u626c\u58f0\u5668\u5df2\u5173");
            }
        }
    }

    public void setInviteCalledTips(String aTips) {
        if (inviteTipsText != null) {
            inviteTipsText.setText(aTips);
        }
    }

    //静音状态：开启还是关闭
    public void setMicMute(boolean isMicMute) {
        // Same pattern as setHandsFree: true sets the selected mute icon and its label, false the
        // normal icon and the other label.
        if (muteButton != null) {
            if (isMicMute) {
                muteButton.setImageResource(R.drawable.ic_call_mute_selected);
                muteLabel.setText("\u9759\u97f3\u5f00\u542f");
            } else {
                muteButton.setImageResource(R.drawable.ic_call_mute_nomal);
                muteLabel.setText("\u9759\u97f3\u5173\u95ed");
            }
        }
    }

    public void setOnControlListener(CallControlListener aControlListener) {
        // The same listener goes to the accept view so clicks there reach the same handler as this
        // view's buttons.
        controlListener = aControlListener;
        acceptView.setOnControlListener(aControlListener);
    }

    // 切换模糊按钮图标
    public void setVague(boolean isOpenVague) {
        // true shows the open icon and false the closed one; nothing else changes.
        if (vagueButton != null) {
            if (isOpenVague) {
                vagueButton.setImageResource(R.drawable.call_vague_open);
            } else {
                vagueButton.setImageResource(R.drawable.call_vague_close);
            }
        }
    }

    private void clearTipAnimation() {
        try {
            // Clears only when an animation has been built and the tip text is visible. Any
            // exception is caught and dropped, so a panel switch is never interrupted by it.
            if (tipAnimation != null && callTipsText != null && callTipsText.getVisibility() == View.VISIBLE) {
                callTipsText.clearAnimation();
            }
        } catch (Exception e) {

        }
    }

    private void startTipAnimation() {
        // All four checks must pass: an animation built, the tip view found, the text visible, and
        // showTips true from the latest check.
        if (tipAnimation != null && callTipsText != null && callTipsText.getVisibility() == View.VISIBLE && showTips) {
            callTipsText.startAnimation(tipAnimation);
        }
    }
}
