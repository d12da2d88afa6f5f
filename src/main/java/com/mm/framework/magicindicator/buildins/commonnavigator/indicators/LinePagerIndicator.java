package com.mm.framework.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import unnamed.IndicatorView;

/**
 * The rounded line under the selected tab.
 */
public class LinePagerIndicator extends View implements IndicatorView {
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int color;
    private int position;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator interpolator) {
    }

    public void setEndInterpolator(Interpolator interpolator) {
    }

    public void setColors(Integer... colors) {
        color = colors[0];
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        invalidate();
    }
}
