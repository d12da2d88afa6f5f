// Stand-in for FaceUnity's beauty control panel: a plain view bound to the renderer it controls.
package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.nama.FURenderer;

public class MyBeautyControlView extends FrameLayout {
    private FURenderer renderer;

    public MyBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFaceBeautyManager(FURenderer renderer) {
        this.renderer = renderer;
    }
}
