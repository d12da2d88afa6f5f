/*
 * Draws one rounded rectangle along the bottom edge, placed by interpolating between the spans of
 * the current and next title as scroll offsets arrive. The navigator supplies the title rectangles
 * through onPositionDataProvide; until then scroll calls do nothing. Each scroll call recomputes
 * the line and its colour and invalidates, and onDraw only paints the stored rectangle.
 */
package com.mm.framework.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.IndicatorView;

/**
 * A rounded line at the foot of the selected title, sliding to the next one as the pager moves.
 * Mode 2 (MODE_EXACTLY) draws a fixed lineWidth at the title's centre, the others span the title.
 */
public class LinePagerIndicator extends View implements IndicatorView {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> positions = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults are 3dp tall and 10dp wide, converted to pixels with the display density.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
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

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> positions) {
        this.positions = positions;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        // Indexes are clamped to the last title, so on the last page current and next are the same
        // and the line stays put.
        Rect current = positions.get(Math.min(position, positions.size() - 1));
        Rect next = positions.get(Math.min(position + 1, positions.size() - 1));
        float[] from = span(current);
        float[] to = span(next);
        // Left and right ease separately: from [0, 100] to [100, 250] at offset 0.5 with linear
        // interpolators gives left 50 and right 175, and unequal interpolators stretch the line
        // mid-move.
        line.left = from[0] + (to[0] - from[0]) * startInterpolator.getInterpolation(positionOffset);
        line.right = from[1] + (to[1] - from[1]) * endInterpolator.getInterpolation(positionOffset);
        line.bottom = getHeight();
        // The line occupies the bottom lineHeight pixels of this view.
        line.top = line.bottom - lineHeight;
        if (!colors.isEmpty()) {
            // Colours cycle by page: with three colours, page 4 uses the second; the colour
            // follows position alone and does not blend with the offset.
            paint.setColor(colors.get(position % colors.size()));
        }
        invalidate();
    }

    private float[] span(Rect title) {
        if (mode == MODE_EXACTLY) {
            float centre = title.exactCenterX();
            // With centre 50 and lineWidth 30 the span is 35 to 65, whatever the title's width.
            return new float[]{centre - lineWidth / 2, centre + lineWidth / 2};
        }
        return new float[]{title.left, title.right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
