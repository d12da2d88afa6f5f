/*
 * Draws a filled white triangle that spans the whole view. With direction 1 the base runs along
 * the top edge and the tip points down. With any other value, not only 0, the base runs along the
 * bottom and the tip points up. setDirection redraws at once.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small triangle pointing down (direction 1) or up (0).
 */
public class TriangleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int direction = 1;

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    public int getDirection() {
        return direction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size is read on every draw, so the shape follows a resize. In a 100×40 view with
        // direction 1 the points are (0,0), (100,0) and (50,40).
        int w = getWidth(), h = getHeight();
        path.reset();
        if (direction == 1) {
            path.moveTo(0, 0); path.lineTo(w, 0); path.lineTo(w / 2f, h);
        } else {
            path.moveTo(0, h); path.lineTo(w, h); path.lineTo(w / 2f, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
