// Replacement for AVLoadingIndicatorView (com.wang.avi, not served): a spinning arc shown while loading.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * One white arc of 270 degrees, 4 dp wide, is drawn and turned 10 degrees a frame while running;
 * the indicator name and colour attributes that the library reads from the layout are not applied
 * here.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running;
    private float angle;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        running = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        running = false;
        setVisibility(GONE);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, 270, false, paint);
        if (running) {
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }

    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 3);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
