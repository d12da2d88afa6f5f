package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Text on a rounded background of its own colour, at its own text size. */
public class RoundBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final int radius;
    private final int textSize;
    private final int padding;

    public RoundBackgroundSpan(Context context, int backgroundColor, int textColor, int radius, int textSize) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
        this.textSize = textSize;
        this.padding = DimenUtil.dp2px(context, 4);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint sized = new Paint(paint);
        sized.setTextSize(textSize);
        return (int) sized.measureText(text, start, end) + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint sized = new Paint(paint);
        sized.setTextSize(textSize);
        float width = sized.measureText(text, start, end) + 2 * padding;
        sized.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, sized);
        sized.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, sized);
    }
}
