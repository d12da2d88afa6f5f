/*
 * A tab title that the pager indicator's callbacks resize and recolour. onSelected and
 * onDeselected set the end states (selected colour, bold, full size; normal colour, plain, 0.75
 * size), while onLeave and onEnter only change the scale in between. Colours come from the two
 * setters and stay fixed during a swipe.
 */
package com.mm.michat.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.TitleView;
import android.view.Gravity;

/**
 * A tab title in bold and its selected colour while selected, smaller and in its normal colour
 * otherwise.
 */
public class ScaleTransitionPagerBoldTitleView extends AppCompatTextView implements TitleView {
    private int normalColor;
    private int selectedColor;

    public ScaleTransitionPagerBoldTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftRightPadding(int padding) {
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Applied at once; the selected colour waits for onSelected.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // selectedColor stays 0, a fully transparent colour, unless setSelectedColor ran first.
        setTextColor(selectedColor);
        setTypeface(Typeface.DEFAULT_BOLD);
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTypeface(Typeface.DEFAULT);
        setScaleX(0.75f);
        setScaleY(0.75f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Shrinks linearly from 1 to 0.75; a leavePercent of 0.4 gives 0.9.
        float scale = 1f - 0.25f * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Grows linearly from 0.75 to 1; an enterPercent of 0.4 gives 0.85.
        float scale = 0.75f + 0.25f * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerBoldTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Ten dp on each side, which is 30 px at density 3; the attrs constructor sets neither
        // padding nor gravity.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }
}
