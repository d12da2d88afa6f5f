/*
 * Clips the image to a circle in two ways: an oval outline with outline clipping, and a circular
 * path clip around drawing.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;
import android.graphics.Canvas;
import android.graphics.Path;

/**
 * An image view clipped to a circle.
 */
public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The oval spans the whole view, so a non-square view gets an ellipse outline.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    private final Path circle = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // Radius is half the shorter side: a 200 x 100 view gets a circle of radius 50 centred at
        // (100, 50).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore keep the clip from reaching anything drawn after the image.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }


    /**
     * Code-only construction installs no outline, leaving the path clip in onDraw as the only
     * rounding.
     */
    public CircleImageView(Context context) {
        super(context);
    }
}
