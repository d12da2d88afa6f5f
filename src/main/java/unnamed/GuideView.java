/*
 * Holds an inflated guide page and detaches it from its parent on request, reporting the removal
 * to the listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A guide page laid over the activity's content.
 */
public class GuideView {
    public final View view;
    private final GuideListener listener;

    GuideView(View view, GuideListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * A second call finds no parent and does nothing, so onRemoved fires at most once for each
     * time the view is attached.
     */
    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            if (listener != null) {
                listener.onRemoved(this);
            }
        }
    }
}
