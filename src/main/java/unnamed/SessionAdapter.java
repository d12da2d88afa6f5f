package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with a footer that asks for more (calling the load-more listener when it shows),
 * tells there is no more, or shows an error.
 */
public abstract class SessionAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface NoMoreListener {
        void onNoMoreShown();

        void onNoMoreClicked();
    }

    public interface ErrorListener {
        void onErrorShown();

        void onErrorClicked();
    }

    private static final int TYPE_FOOTER = -1001;
    private static final int FOOTER_NONE = 0, FOOTER_MORE = 1, FOOTER_NO_MORE = 2, FOOTER_ERROR = 3;

    protected final Context context;
    private final List<T> data = new ArrayList<>();
    private int footer = FOOTER_NONE;
    private int moreRes, noMoreRes, errorRes;
    private LoadMoreListener moreListener;
    private NoMoreListener noMoreListener;
    private ErrorListener errorListener;

    public SessionAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public List<T> getAllData() {
        return data;
    }

    public List<T> getItems() { return data; }

    public List<T> getData() { return data; }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Adds the items; while a more footer is set it shows again. */
    public void addAll(List<T> items) {
        data.addAll(items);
        if (moreListener != null) {
            footer = FOOTER_MORE;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void reset() { clear(); }

    /** Puts item at position and redraws that cell. */
    public void update(T item, int position) {
        data.set(position, item);
        notifyItemChanged(position);
    }

    public void replaceItem(T item, int position) { update(item, position); }

    public void setItemAt(T item, int position) { update(item, position); }

    public void updateItem(T item, int position) { update(item, position); }

    /** Shows the more footer. */
    public void markLoading() {
        setFooter(FOOTER_MORE);
    }

    /** No more to load: the no-more footer, or none. */
    public void stopMore() {
        setFooter(noMoreRes != 0 ? FOOTER_NO_MORE : FOOTER_NONE);
    }

    public void setMoreView(int res, LoadMoreListener listener) {
        moreRes = res;
        moreListener = listener;
    }

    public void setNoMoreView(int res, NoMoreListener listener) {
        noMoreRes = res;
        noMoreListener = listener;
    }

    public void setNoMoreView(int res) {
        noMoreRes = res;
    }

    public void setErrorView(int res, ErrorListener listener) {
        errorRes = res;
        errorListener = listener;
    }

    /** Footer cells span the whole grid row. */
    public GridLayoutManager.SpanSizeLookup obtainSpanSizeLookup(final int spanCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position >= data.size() ? spanCount : 1;
            }
        };
    }

    private void setFooter(int state) {
        footer = state;
        notifyDataSetChanged();
    }

    private int footerRes() {
        return footer == FOOTER_MORE ? moreRes : footer == FOOTER_NO_MORE ? noMoreRes : footer == FOOTER_ERROR ? errorRes : 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerRes() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= data.size() ? TYPE_FOOTER - footer : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType > TYPE_FOOTER - 10 && viewType <= TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(footerRes(), parent, false);
            return new BaseViewHolder<Object>(view) {
                @Override
                public void bindData(Object o) {
                }
            };
        }
        return createItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < data.size()) {
            holder.bindData(data.get(position));
            return;
        }
        final int state = footer;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == FOOTER_NO_MORE && noMoreListener != null) noMoreListener.onNoMoreClicked();
                if (state == FOOTER_ERROR && errorListener != null) errorListener.onErrorClicked();
            }
        });
        if (state == FOOTER_MORE && moreListener != null) moreListener.onLoadMore();
        if (state == FOOTER_NO_MORE && noMoreListener != null) noMoreListener.onNoMoreShown();
        if (state == FOOTER_ERROR && errorListener != null) errorListener.onErrorShown();
    }
}
