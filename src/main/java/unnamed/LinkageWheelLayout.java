/*
 * Builds a row of three equal-width wheels whose contents cascade: the first wheel's value picks
 * the second wheel's data from a PickerDataProvider, and the first two values pick the third's.
 * Each wheel's change callback refills the wheels to its right and then reports all current
 * selections to the listener. So turning the first wheel refills the second, then the third, then
 * reports once. setData must run before any wheel can change, because the provider is null until
 * then and every refill reads it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Up to three wheels side by side; turning one refills the wheels after it from the provider.
 */
public class LinkageWheelLayout extends LinearLayout {
    private final WheelView firstWheel;
    private final WheelView secondWheel;
    private final WheelView thirdWheel;
    private PickerDataProvider provider;
    private OnLinkageSelected listener;

    public LinkageWheelLayout(Context context) {
        super(context);
        firstWheel = addWheel();
        secondWheel = addWheel();
        thirdWheel = addWheel();
        // The callbacks chain to the right only; turning the third wheel refills nothing and just
        // reports.
        firstWheel.setOnChanged(new Runnable() {
            @Override
            public void run() {
                fillSecond();
            }
        });
        secondWheel.setOnChanged(new Runnable() {
            @Override
            public void run() {
                fillThird();
            }
        });
        thirdWheel.setOnChanged(new Runnable() {
            @Override
            public void run() {
                selected();
            }
        });
    }

    private WheelView addWheel() {
        WheelView wheel = new WheelView(getContext());
        // Width 0 with weight 1 shares the row equally among the visible wheels; a wheel set to
        // GONE takes no share.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setData(PickerDataProvider provider) {
        this.provider = provider;
        // Only the first and third wheels can be hidden; the second is always shown.
        firstWheel.setVisibility(provider.firstLevelVisible() ? View.VISIBLE : View.GONE);
        thirdWheel.setVisibility(provider.thirdLevelVisible() ? View.VISIBLE : View.GONE);
        // Each find-index call gets null where a previous selection would go.
        firstWheel.setData(provider.provideFirstData(), provider.findFirstIndex(null));
        fillSecond();
    }

    private void fillSecond() {
        // Ends by refilling the third wheel, so both dependent wheels follow the first wheel's new
        // value.
        secondWheel.setData(provider.linkageSecondData(firstWheel.getValue()), provider.findSecondIndex(firstWheel.getValue(), null));
        fillThird();
    }

    private void fillThird() {
        // When the third level is hidden, its wheel keeps its old data, but getThirdSelected
        // returns null then.
        if (provider.thirdLevelVisible()) {
            thirdWheel.setData(provider.linkageThirdData(firstWheel.getValue(), secondWheel.getValue()),
                    provider.findThirdIndex(firstWheel.getValue(), secondWheel.getValue(), null));
        }
        selected();
    }

    /**
     * With no listener set, refills still happen but nothing is reported.
     */
    private void selected() {
        if (listener != null) {
            listener.onLinkageSelected(getFirstSelected(), getSecondSelected(), getThirdSelected());
        }
    }

    public void setOnLinkageSelectedListener(OnLinkageSelected listener) {
        this.listener = listener;
    }

    public WheelView getFirstWheel() {
        return firstWheel;
    }

    public WheelView getSecondWheel() {
        return secondWheel;
    }

    public Object getFirstSelected() {
        return firstWheel.getCurrentItem();
    }

    public Object getSecondSelected() {
        return secondWheel.getCurrentItem();
    }

    public Object getThirdSelected() {
        return provider.thirdLevelVisible() ? thirdWheel.getCurrentItem() : null;
    }
}
