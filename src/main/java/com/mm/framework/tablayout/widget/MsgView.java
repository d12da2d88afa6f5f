/*
 * A text view for a tab's badge, with no behaviour beyond its base class.
 */
package com.mm.framework.tablayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The unread badge of a tab.
 */
public class MsgView extends AppCompatTextView {

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
