/*
 * Builds a vertical panel in code with a status line and a hang-up image. The status starts as
 * waiting, and a tap on the image reports Hangup to the listener, if one is set.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;

import unnamed.CallControlListener;

/**
 * The answer panel of the call screen: the call state and the hang-up button.
 */
public class CallAcceptView extends LinearLayout {
    /**
     * Public, so callers can restyle or rewrite the status text directly.
     */
    public TextView statusView;
    private int callState;
    private CallControlListener controlListener;

    public CallAcceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        statusView = new TextView(context);
        addView(statusView);
        ImageView hangupButton = new ImageView(context);
        hangupButton.setImageResource(R.drawable.ic_call_hangup);
        // A tap before a listener is set does nothing.
        hangupButton.setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onControl(OperationType.Hangup);
            }
        });
        addView(hangupButton);
        // The panel opens in the waiting state; showConnectedState switches the text once the call
        // connects.
        showWaitingState();
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public void showConnectedState() {
        statusView.setText("通话中");
    }

    public void showWaitingState() {
        statusView.setText("等待接听…");
    }

    /**
     * Replaces any earlier listener; null turns hang-up taps off.
     */
    public void setOnControlListener(CallControlListener listener) {
        controlListener = listener;
    }
}
