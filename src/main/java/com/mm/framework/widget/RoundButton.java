/*
 * A centred text button that swaps a plain colour background for a rounded shape of the same
 * colour.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button whose solid background has round corners.
 */
public class RoundButton extends AppCompatTextView {

    /** Shows the text in the colour ("#RRGGBB"). */
    public void setText(CharSequence text, String color) {
        setText(text);
        // Color.parseColor throws IllegalArgumentException on a malformed string, after the text
        // has already changed.
        setTextColor(android.graphics.Color.parseColor(color));
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        Drawable background = getBackground();
        // Only a ColorDrawable is replaced; any other background, or none, stays as it is.
        if (background instanceof ColorDrawable) {
            GradientDrawable round = new GradientDrawable();
            round.setColor(((ColorDrawable) background).getColor());
            // 100 dp in pixels, e.g. 300 px at density 3, a radius meant to round the ends fully.
            round.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            setBackground(round);
        }
    }
}
