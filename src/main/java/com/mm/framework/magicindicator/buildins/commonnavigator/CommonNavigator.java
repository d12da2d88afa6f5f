/*
 * Lays out adapter-made title views in a LinearLayout inside a horizontal scroll view, with the
 * adapter's indicator stacked over them in the same FrameLayout. build() re-creates every title
 * and the indicator whenever the adapter's observer runs, then reselects the current page. After
 * each layout pass the titles' rectangles go to the indicator and the selected title is scrolled
 * into view; page selection updates each title's state and the indicator, while scroll progress
 * only reaches the indicator. Call setAdjustMode before setAdapter, since the titles' layout
 * params are chosen at build time.
 */
package com.mm.framework.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndicatorView;
import unnamed.NavigatorAdapter;
import unnamed.TitleView;

/**
 * A scrolling row of titles from a NavigatorAdapter with its indicator drawn over them; the
 * selected title is scrolled to scrollPivotX of the width.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private NavigatorAdapter adapter;
    private IndicatorView indicator;
    private float scrollPivotX = 0.5f;
    /**
     * Index of the selected title, kept across rebuilds and layouts.
     */
    private int selected;
    private boolean adjustMode;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /** In adjust mode the titles share the width equally. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        scrollView.setFillViewport(adjustMode);
        // titleContainer's params were set in the constructor, so they are non-null here; with
        // fillViewport the container stretches to the scroll view's width.
        titleContainer.getLayoutParams().width = adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        // The adapter must be non-null; its observer rebuilds the whole row on each data change.
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                build();
            }
        });
        build();
    }

    private void build() {
        titleContainer.removeAllViews();
        if (indicator != null) {
            content.removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Adjust mode gives each title weight 1 and width 0, so four titles each get a quarter
            // of the width.
            titleContainer.addView((View) adapter.getTitleView(getContext(), i), adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Clamps the kept selection to the new count: selected 5 with 3 titles becomes 2, and with
        // no titles the index becomes 0 and scrollToSelected finds no child.
        onPageSelected(Math.min(selected, Math.max(adapter.getCount() - 1, 0)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            List<Rect> positions = new ArrayList<>();
            for (int i = 0; i < titleContainer.getChildCount(); i++) {
                View title = titleContainer.getChildAt(i);
                // Title coordinates are relative to titleContainer, which sits at content's
                // origin, so they match the indicator's own coordinates.
                positions.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
            }
            indicator.onPositionDataProvide(positions);
            // Repositions the indicator from the fresh rectangles with no scroll offset.
            indicator.onPageScrolled(selected, 0, 0);
        }
        scrollToSelected();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        selected = position;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every title view from the adapter must implement TitleView or this cast fails.
            TitleView title = (TitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, 0, 0);
        }
        scrollToSelected();
    }

    private void scrollToSelected() {
        View title = titleContainer.getChildAt(selected);
        if (title != null) {
            // Centres the title at scrollPivotX of this view's width: left 300, width 100, view
            // width 400 and pivot 0.5 give 300 + 50 - 200 = 150; smoothScrollTo keeps the target
            // within the scroll range.
            scrollView.smoothScrollTo((int) (title.getLeft() + title.getWidth() / 2f - getWidth() * scrollPivotX), 0);
        }
    }
}
