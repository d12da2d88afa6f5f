/*
 * Lays items out in a line, snaps scrolling so that one page rests at a time, and reports page
 * changes to a PageChangeListener. The first completed layout with children selects page 0. After
 * that, each time scrolling goes idle, the snapped view's position is compared with current; on a
 * change the old page gets a release call and the new page a select call. setScrollEnabled can
 * switch off scrolling on both axes.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PageChangeListener;

/**
 * Shows one page at a time. When a drag settles on another page, the page left is released and
 * the new one selected.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageChangeListener listener;
    private boolean scrollEnabled = true;
    private boolean autoScrollEnabled = true;
    private int current = -1;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setAutoScrollEnabled(boolean enabled) {
        this.autoScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView throws if another fling listener is already set, so the snap helper
        // is attached only when the RecyclerView has none.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // current starts at -1, so these init callbacks fire once, on the first layout that has
        // children while a listener is set.
        if (current == -1 && getChildCount() > 0 && listener != null) {
            current = 0;
            listener.onInitComplete();
            listener.onPageSelected(false, 0, getChildAt(0));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        View view = snapHelper.findSnapView(this);
        if (view == null) {
            return;
        }
        int position = getPosition(view);
        if (position != current) {
            // No release goes out while current is still -1. The last argument is true when moving
            // forward; for example, leaving page 2 for page 3 passes true.
            if (current >= 0) {
                listener.onPageRelease(current, findViewByPosition(current), position > current);
            }
            current = position;
            // The first argument flags the last item: with 10 items, settling on position 9 passes
            // true.
            listener.onPageSelected(position == getItemCount() - 1, position, view);
        }
    }
}
