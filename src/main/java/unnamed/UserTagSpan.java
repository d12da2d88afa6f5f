/*
 * Lets a laid-out View sit inline in text: the span reserves the view's current width and paints
 * the view at the run's position.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

/** Draws a measured view in place of its text. */
public class UserTagSpan extends ReplacementSpan {
    private final View view;

    public UserTagSpan(View view) {
        this.view = view;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return view.getWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        // Centres the view in the line: with top 0, bottom 40 and a view height of 20, drawing
        // starts at y 10.
        canvas.translate(x, top + (bottom - top - view.getHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }
}
