/*
 * A FrameLayout holding one CommonNavigator that fills it; the host forwards pager callbacks here
 * and they are passed to the navigator once one is set.
 */
package com.mm.framework.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Holds a pager's title bar (its navigator) and passes it the pager's moves.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Drops any earlier navigator so only the new one is shown and receives calls.
        removeAllViews();
        this.navigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Before setNavigator, pager callbacks are ignored.
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
