/*
 * Reuses the trend-share dialog layout, retitles it 举报 and makes the cancel text dismiss it. The
 * target id, type and content sit in public fields set by the three-argument constructor.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

import unnamed.BaseDialogFragment;

/**
 * The report dialog for a trend or comment (id, type, and the content or user reported).
 */
@SuppressLint("ValidFragment")
public class AccusationDialog extends BaseDialogFragment {
    public String targetId;
    public String type;
    public String content;

    /**
     * The no-argument constructor lets the system recreate the fragment, with all three fields
     * null. The ValidFragment suppression silences lint's warning about the other constructor.
     */
    public AccusationDialog() {
    }

    public AccusationDialog(String targetId, String type, String content) {
        this.targetId = targetId;
        this.type = type;
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_trendshare;
    }

    @Override
    public void initView(View containerView) {
        ((TextView) containerView.findViewById(R.id.tv_title)).setText("举报");
        containerView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
