/*
 * Supplies the look of the chat rows: bubble drawables and colours, text sizes, paddings, date
 * text and avatar size. Every padding is the same 10 dp value, converted to pixels once when the
 * style is built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** How the chat rows look: bubble colours, text sizes, paddings and the avatar size. */
public class BubbleStyle {
    private final Context context;
    private final int padding;

    public BubbleStyle(Context context) {
        this.context = context;
        // Converted here, so every padding getter returns the same pixel count for this context's
        // density.
        this.padding = DimenUtil.dp2px(context, 10);
    }

    public int getWindowWidth() { return DimenUtil.getScreenWidth(context); }
    /**
     * A fraction of getWindowWidth(); on a 1080 px wide screen, 0.7 of it is 756 px.
     */
    public float getMaxWidthRatio() { return 0.7f; }
    /**
     * Each call returns a new ColorDrawable, so callers never share one drawable's state.
     */
    public Drawable getSendBubbleDrawable() { return new ColorDrawable(Color.parseColor("#FF2D54")); }
    public Drawable getReceiveBubbleDrawable() { return new ColorDrawable(Color.WHITE); }
    public float getSendBubbleTextSize() { return 15; }
    public float getReceiveBubbleTextSize() { return 15; }
    public int getSendBubblePaddingLeft() { return padding; }
    public int getSendBubblePaddingTop() { return padding; }
    public int getSendBubblePaddingRight() { return padding; }
    public int getSendBubblePaddingBottom() { return padding; }
    public int getReceiveBubblePaddingLeft() { return padding; }
    public int getReceiveBubblePaddingTop() { return padding; }
    public int getReceiveBubblePaddingRight() { return padding; }
    public int getReceiveBubblePaddingBottom() { return padding; }
    public int getSendTextColor() { return Color.WHITE; }
    public int getSendLinkColor() { return Color.WHITE; }
    public int getShowDisplayName() { return 0; }
    public float getDateTextSize() { return 12; }
    public int getDateTextColor() { return Color.GRAY; }
    /**
     * Unlike the padding, the 40 dp avatar size is converted again on every call.
     */
    public int getAvatarWidth() { return DimenUtil.dp2px(context, 40); }
    public int getAvatarHeight() { return DimenUtil.dp2px(context, 40); }
}
