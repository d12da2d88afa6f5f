// Stand-in for the LiteAV SDK's video view: a plain frame the player would draw into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeVideoView() {
        removeAllViews();
    }
}
