package unnamed;

import android.content.Context;

/**
 * Gives a CommonNavigator its titles and the indicator drawn under them.
 */
public abstract class NavigatorAdapter {
    private Runnable observer;

    public abstract int getCount();

    public abstract IndicatorView getIndicator(Context context);

    public abstract TitleView getTitleView(Context context, int index);

    /** Has the navigator build its titles again. */
    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    public void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
