/*
 * A Dialog base built entirely in the constructor: a vertical white column holds a bar of three
 * text views above the given body, and the window is pinned to the bottom. Cancel only dismisses;
 * confirm calls the subclass's onOk first and then dismisses, so onOk can still read the body's
 * state.
 */
package com.mm.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom dialog: a bar with cancel, title and confirm over the picker's wheels.
 */
public abstract class PickerDialog extends Dialog {
    protected final TextView titleView;
    protected final TextView cancelView;
    protected final TextView okView;
    /** The wheels. */
    protected final View body;

    public PickerDialog(Activity activity, View body) {
        super(activity);
        this.body = body;
        // Must come before setContentView, as Android refuses window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = barText(bar, "取消", 0);
        titleView = barText(bar, "", 1);
        okView = barText(bar, "确定", 0);
        root.addView(bar);
        // The body becomes a child of root, so it must not already have a parent.
        root.addView(body);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dismiss();
            }
        });
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Weight 0 gives a wrap-content side button; weight 1 with width 0 lets the title take all
     * leftover width between them, so the title stays centred whatever the buttons' text. Padding
     * is in raw pixels.
     */
    private static TextView barText(LinearLayout bar, String text, int weight) {
        TextView view = new TextView(bar.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 30, 30, 30);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** The choice is confirmed. */
    protected abstract void onOk();
}
