/*
 * Lays rows out in one adapter position space: header rows first, then the data list, then at most
 * one footer row whose kind comes from footerState. Subclasses create the item holders and may
 * choose item view types. List edits shift data indexes past the headers before notifying. Binding
 * the "more" footer posts a load request, binding the error or "no more" footer reports it as
 * shown and makes it clickable, and addAll, stopMore, setErrorLayout and clear change which footer
 * shows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over its items, with headers before them and one footer after them: the "more"
 * footer while pages remain (its showing asks for the next page), the "no more" footer after
 * stopMore, or the error footer after a failed page.
 */
public abstract class SessionAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Footer and header types are negative, so they stay apart from subclass item types, which
     * default to 0.
     */
    private static final int TYPE_MORE = -1001;
    private static final int TYPE_NO_MORE = -1002;
    private static final int TYPE_ERROR = -1003;
    /**
     * Header n gets type TYPE_HEADER minus n, so each header has its own type; the second header's
     * type is -2001.
     */
    private static final int TYPE_HEADER = -2000;
    private static final int NONE = 0, MORE = 1, NO_MORE = 2, ERROR = 3;

    public interface HeaderCreator {
        View createHeader(ViewGroup parent);

        void bindHeader(View header);
    }

    public interface ErrorListener {
        void onErrorShown();

        void onErrorClicked();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface NoMoreListener {
        void onNoMoreShown();

        void onNoMoreClicked();
    }

    protected Context context;
    private final List<T> data = new ArrayList<>();
    private final List<HeaderCreator> headers = new ArrayList<>();
    /**
     * Holds NONE, MORE, NO_MORE or ERROR. A state whose layout is 0 shows no footer.
     */
    private int footerState = NONE;
    private int moreLayout, noMoreLayout, errorLayout;
    private LoadMoreListener loadMoreListener;
    private NoMoreListener noMoreListener;
    private ErrorListener errorListener;

    public SessionAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder onCreateHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public List<T> getItems() { return data; }

    public List<T> getData() { return data; }

    public void reset() { clear(); }

    /** Puts item at position and redraws that row. */
    public void update(T item, int position) {
        data.set(position, item);
        // Adapter positions are data indexes plus the header count, so with two headers, item 3
        // redraws row 5.
        notifyItemChanged(headers.size() + position);
    }

    public void replaceItem(T item, int position) { update(item, position); }

    public void setItemAt(T item, int position) { update(item, position); }

    public void updateItem(T item, int position) { update(item, position); }

    /** Shows the "more" footer. */
    public void markLoading() {
        setFooter(MORE);
    }

    public void setNoMoreView(int layout, NoMoreListener listener) {
        noMoreListener = listener;
        setNoMoreView(layout);
    }

    /** Headers and footers span the whole grid row. */
    public GridLayoutManager.SpanSizeLookup obtainSpanSizeLookup(final int spanCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two headers and five items on a 3-span grid, rows 0, 1 and 7 take all three
                // spans.
                return position < headers.size() || position >= headers.size() + data.size() ? spanCount : 1;
            }
        };
    }

    /** The view type of the item at position (headers not counted). */
    public int getViewType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getAllData() {
        return data;
    }

    public int getCount() {
        return data.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            data.addAll(items);
        }
        // A null or empty page is read as the last one and shows "no more". Any other page keeps
        // "more", so the next page is asked for.
        setFooter(items == null || items.isEmpty() ? NO_MORE : MORE);
    }

    public void clear() {
        data.clear();
        setFooter(NONE);
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(headers.size() + position);
    }

    public void remove(T item) {
        // indexOf uses equals, so the first equal item is removed; an absent item changes nothing.
        int position = data.indexOf(item);
        if (position >= 0) {
            remove(position);
        }
    }

    public void addHeader(HeaderCreator header) {
        headers.add(header);
        // The new header is placed at the end of the headers, which is the position just before
        // the first item.
        notifyItemInserted(headers.size() - 1);
    }

    public void setMoreView(int layout, LoadMoreListener listener) {
        moreLayout = layout;
        loadMoreListener = listener;
    }

    /** Sets the "no more" footer's layout; the same layout again changes nothing. */
    public void setNoMoreView(int layout) {
        if (noMoreLayout != layout) {
            noMoreLayout = layout;
            notifyDataSetChanged();
        }
    }

    public void setErrorView(int layout, ErrorListener listener) {
        errorLayout = layout;
        errorListener = listener;
    }

    /** Shows the error footer, in this layout. */
    public void setErrorLayout(int layout) {
        errorLayout = layout;
        // The layout is set first, so the refresh triggered by setFooter inflates the new one.
        setFooter(ERROR);
    }

    /** No further pages: the "no more" footer, when there is one. */
    public void stopMore() {
        setFooter(NO_MORE);
    }

    public void resumeMore() {
        setFooter(MORE);
    }

    private void setFooter(int state) {
        footerState = state;
        // A full refresh is used because the footer can appear, vanish or change type.
        notifyDataSetChanged();
    }

    private int footerLayout() {
        return footerState == MORE ? moreLayout : footerState == NO_MORE ? noMoreLayout : footerState == ERROR ? errorLayout : 0;
    }

    @Override
    public int getItemCount() {
        // The footer row counts only when the current state has a nonzero layout, so NONE or an
        // unset layout adds no row.
        return headers.size() + data.size() + (footerLayout() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        if (position >= headers.size() + data.size()) {
            // Any footer state other than MORE and NO_MORE maps to the error type.
            return footerState == MORE ? TYPE_MORE : footerState == NO_MORE ? TYPE_NO_MORE : TYPE_ERROR;
        }
        return getViewType(position - headers.size());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            // Turns the header type back into its index: -2001 gives header 1.
            return new BaseViewHolder(headers.get(TYPE_HEADER - viewType).createHeader(parent));
        }
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE || viewType == TYPE_ERROR) {
            // Inflates the layout of the current footer state, whichever footer type was asked
            // for.
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(footerLayout(), parent, false));
        }
        return onCreateHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType <= TYPE_HEADER) {
            headers.get(TYPE_HEADER - viewType).bindHeader(holder.itemView);
        } else if (viewType == TYPE_MORE) {
            if (loadMoreListener != null) {
                // Posted so that onLoadMore runs after this bind returns rather than inside the
                // binding pass.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMore();
                    }
                });
            }
        } else if (viewType == TYPE_ERROR) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorListener != null) {
                        errorListener.onErrorClicked();
                    }
                }
            });
            if (errorListener != null) {
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        errorListener.onErrorShown();
                    }
                });
            }
        } else if (viewType == TYPE_NO_MORE) {
            if (noMoreListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noMoreListener.onNoMoreClicked();
                    }
                });
                // Unlike the other footers, this shown callback runs at once, during the bind.
                noMoreListener.onNoMoreShown();
            }
        } else {
            // Item holders get the data item at this position minus the header count.
            holder.setData(getItem(position - headers.size()));
        }
    }
}
