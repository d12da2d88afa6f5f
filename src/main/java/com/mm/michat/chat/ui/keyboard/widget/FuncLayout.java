package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel under a keyboard's input (emoticons); listeners hear it open and close.
 */
public class FuncLayout extends FrameLayout {
    public interface FuncStateListener {
        void onFuncOpened(int height);

        void onFuncClosed();
    }

    public FuncLayout(Context context) {
        super(context);
    }
}
