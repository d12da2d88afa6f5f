/*
 * Fluent settings for one guide page, read by GuideBuilder.show(): the layout to inflate, whether
 * a tap closes the page, and a callback run once the page is on screen.
 */
package unnamed;

/**
 * One guide page: its layout and what happens when it is inflated.
 */
public class HighlightOptions {
    /**
     * Defaults to true, so a page closes on a tap unless this is turned off.
     */
    public boolean cancelable = true;
    public int layoutRes;
    public int[] clickIds;
    public GuideViewCallback callback;

    public static HighlightOptions create() {
        return new HighlightOptions();
    }

    public HighlightOptions setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public HighlightOptions setLayout(int layoutRes, int... clickIds) {
        this.layoutRes = layoutRes;
        this.clickIds = clickIds;
        return this;
    }

    public HighlightOptions setOnLayoutInflated(GuideViewCallback callback) {
        this.callback = callback;
        return this;
    }
}
