/*
 * An image toggle whose checked flag mirrors the view's selected state, with an optional
 * grow-and-snap-back on checking.
 */
package com.mm.framework.shinebutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The like button: checked shows it selected (with a shine when animated).
 */
public class ShineButton extends AppCompatImageView {
    private boolean checked;

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        // Selected state drives any state-list drawable, so the image follows checked.
        setSelected(checked);
        // Only checking with anim plays the effect; unchecking never animates.
        if (checked && anim) {
            animate().scaleX(1.2f).scaleY(1.2f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Scale jumps back to normal once the 1.2x grow ends.
                    setScaleX(1f);
                    setScaleY(1f);
                }
            });
        }
    }
}
