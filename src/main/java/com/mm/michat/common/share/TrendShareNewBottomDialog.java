/*
 * Shows a trend's author and shares its title as plain text through the system chooser, and both
 * cancel and share close the sheet. The trend comes from the two-argument constructor; with the
 * no-argument one there is no trend and only cancel acts.
 */
package com.mm.michat.common.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.BaseDialogFragment;

/**
 * The share sheet of a trend: its text through Android's share; source names the screen it was
 * opened from.
 */
@SuppressLint("ValidFragment")
public class TrendShareNewBottomDialog extends BaseDialogFragment {
    public TrendsModel trend;
    public String source;

    /**
     * The no-argument form lets the framework recreate the fragment, and trend is then null.
     */
    public TrendShareNewBottomDialog() {
    }

    public TrendShareNewBottomDialog(Context context, TrendsModel trend) {
        // Only the trend is kept; the context is not stored.
        this.trend = trend;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_trendshare;
    }

    @Override
    public void initView(View containerView) {
        // Without a trend, the title stays unset and share does nothing.
        if (trend != null) {
            ((TextView) containerView.findViewById(R.id.tv_title)).setText(trend.nickname);
            containerView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the trend's text, to the apps that take a shared text
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, trend.title);
                    startActivity(Intent.createChooser(send, "分享"));
                    // Closes the sheet once the chooser has been started.
                    dismiss();
                }
            });
        }
        containerView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
