package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with a progress and an empty view; one of the three shows at a time.
 */
public class EasyRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final ProgressBar progressView;
    private final TextView emptyView;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        progressView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setText("暂无评论");
        emptyView.setGravity(Gravity.CENTER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showRecycler();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getEmptyView() {
        return emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showRecycler() {
        show(recyclerView);
    }

    private void show(android.view.View view) {
        recyclerView.setVisibility(view == recyclerView ? VISIBLE : GONE);
        progressView.setVisibility(view == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
    }
}
