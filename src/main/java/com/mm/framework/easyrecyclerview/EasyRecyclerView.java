/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and stacks three state views over it in one
 * FrameLayout, so exactly one of list, progress, empty or error shows at a time. The constructor
 * reads the three layout attributes, builds the list with a vertical LinearLayoutManager and adds
 * the state views, hidden, after it. Every showX call goes through show(), which also stops any
 * refresh spinner. setAdapterWithProgress attaches a data observer that flips back to the list on
 * changes; the observed adapter is tracked so a later setAdapter, setAdapterWithProgress or clear
 * detaches it first.
 */
package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mm.michat.R;

/**
 * A pull-to-refresh list that shows one of four states: the list, or the progress, empty or error
 * view named by the layout_progress, layout_empty and layout_error attributes.
 */
public class EasyRecyclerView extends FrameLayout {
    /**
     * Pull-to-refresh stays disabled until setRefreshListener is called.
     */
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final View progressView;
    private final View emptyView;
    private final View errorView;
    /**
     * The adapter the observer is registered on, kept so it can be unregistered; null when none.
     */
    private RecyclerView.Adapter observedAdapter;
    private RecyclerView.AdapterDataObserver dataObserver;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
        int progressLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_progress, 0);
        int emptyLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, 0);
        int errorLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_error, 0);
        a.recycle();
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = addState(progressLayout);
        emptyView = addState(emptyLayout);
        errorView = addState(errorLayout);
    }

    private View addState(int layout) {
        // A missing attribute (resource id 0) yields an empty FrameLayout, so the state fields are
        // never null and show() needs no null checks. Inflating with this as parent but
        // attachToRoot false applies the layout's own params before addView.
        View view = layout == 0 ? new FrameLayout(getContext()) : LayoutInflater.from(getContext()).inflate(layout, this, false);
        view.setVisibility(GONE);
        // Added after refreshLayout, so the state views draw on top of the list.
        addView(view);
        return view;
    }

    private void show(View view) {
        refreshLayout.setRefreshing(false);
        // The list goes INVISIBLE rather than GONE, so it keeps its size and scroll position while
        // a state view covers it; null means show the list and hide all three.
        recyclerView.setVisibility(view == null ? VISIBLE : INVISIBLE);
        progressView.setVisibility(view == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
    }

    public void showRecycler() {
        show(null);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Plain setAdapter registers no observer, so the view stays on the list whatever the
        // adapter's count.
        unregisterObserver();
        recyclerView.setAdapter(adapter);
        showRecycler();
    }

    private void unregisterObserver() {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
            dataObserver = null;
        }
    }

    /** Shows the progress while the adapter is empty, until its data changes, then the list. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        unregisterObserver();
        recyclerView.setAdapter(adapter);
        // The adapter must be non-null here. An empty adapter starts on progress, a filled one on
        // the list.
        if (adapter.getItemCount() == 0) {
            showProgress();
        } else {
            showRecycler();
        }
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Any full change switches to the list, even when the adapter is still empty
                // afterwards; removals and item changes do not switch, only full changes and
                // inserts.
                showRecycler();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                showRecycler();
            }
        };
        adapter.registerAdapterDataObserver(dataObserver);
        observedAdapter = adapter;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return refreshLayout;
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.removeItemDecoration(decoration);
    }

    /** Drops the adapter and the scroll listeners. */
    public void clear() {
        // Unregistering before detaching leaves the dropped adapter with no observer pointing back
        // at this view.
        recyclerView.clearOnScrollListeners();
        unregisterObserver();
        recyclerView.setAdapter(null);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Enabling here is what first lets the user pull to refresh.
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colors) {
        refreshLayout.setColorSchemeResources(colors);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }
}
