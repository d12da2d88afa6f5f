package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A head photo, drawn round.
 */
public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
    }
}
