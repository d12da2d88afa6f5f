package com.mm.framework.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import unnamed.IndicatorView;
import unnamed.NavigatorAdapter;
import unnamed.TitleView;

/**
 * A row of tab titles from its adapter, with the adapter's indicator; the selected title is told
 * so, the one left is told it was deselected.
 */
public class CommonNavigator extends HorizontalScrollView {
    private final LinearLayout titleContainer;
    private NavigatorAdapter adapter;
    private IndicatorView indicator;
    private float scrollPivotX = 0.5f;
    private int selected = -1;
    private boolean adjustMode;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        addView(titleContainer);
    }

    /** In adjust mode the titles share the width equally. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        setFillViewport(adjustMode);
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        adapter.registerObserver(new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        });
        rebuild();
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    private void rebuild() {
        titleContainer.removeAllViews();
        Context context = getContext();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adjustMode) {
                titleContainer.addView((View) adapter.getTitleView(context, i), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            } else {
                titleContainer.addView((View) adapter.getTitleView(context, i));
            }
        }
        indicator = adapter.getIndicator(context);
        int current = selected;
        selected = -1;
        onPageSelected(Math.max(current, 0));
    }

    public void onPageSelected(int position) {
        int count = titleContainer.getChildCount();
        if (position >= count || position == selected) {
            return;
        }
        if (selected >= 0 && selected < count) {
            ((TitleView) titleContainer.getChildAt(selected)).onDeselected(selected, count);
        }
        selected = position;
        ((TitleView) titleContainer.getChildAt(position)).onSelected(position, count);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }
}
