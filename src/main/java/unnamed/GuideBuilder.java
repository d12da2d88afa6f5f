/*
 * Builds a guide overlay from a fluent chain: with(activity), then label, limit, page and listener
 * setters, then show(). show() reads from the "guide" preferences how often the label has been
 * shown. It returns false when there are no pages, no activity, or the count is reached without
 * alwaysShow. Otherwise it raises the count, inflates the first page into the activity's content
 * view and wraps it in a GuideView. The page callback and the listener's onShowed then receive
 * that GuideView, which is what later removes the overlay.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a guide over the activity, at most showCount times per label unless alwaysShow.
 */
public class GuideBuilder {
    private final Activity activity;
    private final List<HighlightOptions> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;
    private int showCount = 1;
    private GuideListener listener;

    private GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GuideBuilder with(Activity activity) {
        return new GuideBuilder(activity);
    }

    public GuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideBuilder setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideBuilder setShowCount(int showCount) {
        this.showCount = showCount;
        return this;
    }

    public GuideBuilder addPage(HighlightOptions page) {
        pages.add(page);
        return this;
    }

    public GuideBuilder setListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the first page; false when the label has been shown often enough. */
    public boolean show() {
        PrefHelper prefs = new PrefHelper("guide");
        // Counts are kept per label. Example: with showCount 1 and a stored count of 1, show()
        // returns false unless alwaysShow is set.
        int shown = prefs.getInt(label, 0);
        if (pages.isEmpty() || activity == null || (!alwaysShow && shown >= showCount)) {
            return false;
        }
        // The count is stored before inflation, so a showing is used up even if inflating or
        // attaching the page throws.
        prefs.putInt(label, shown + 1);
        // Only the first added page is displayed; any later pages are kept but not shown.
        HighlightOptions page = pages.get(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view is passed as parent so the layout params resolve, but the view is not
        // attached until the explicit addView below.
        View view = LayoutInflater.from(activity).inflate(page.layoutRes, content, false);
        content.addView(view);
        final GuideView guide = new GuideView(view, listener);
        // A cancelable page closes on any tap on its root view; otherwise closing is left to the
        // callback through the GuideView.
        if (page.cancelable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide.remove();
                }
            });
        }
        // Runs after the view is attached, so the callback can look up child views and keep the
        // GuideView for later removal.
        if (page.callback != null) {
            page.callback.onLayoutInflated(view, guide);
        }
        if (listener != null) {
            listener.onShowed(guide);
        }
        return true;
    }
}
