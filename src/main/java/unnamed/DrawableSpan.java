package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in the text, at its own bounds (or its intrinsic size). */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(withBounds(drawable), ALIGN_BOTTOM);
    }

    private static Drawable withBounds(Drawable drawable) {
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
