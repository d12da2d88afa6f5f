package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a CommonNavigator its tab titles and indicator; notifyDataSetChanged rebuilds the tabs.
 */
public abstract class NavigatorAdapter {
    private final List<Runnable> observers = new ArrayList<>();

    public abstract int getCount();

    public abstract TitleView getTitleView(Context context, int index);

    public abstract IndicatorView getIndicator(Context context);

    public void registerObserver(Runnable observer) {
        observers.add(observer);
    }

    public void notifyDataSetChanged() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
