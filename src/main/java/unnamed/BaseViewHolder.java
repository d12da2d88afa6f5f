package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a SessionAdapter, inflated from its layout; setData shows the row's item, through
 * bindData unless a row overrides setData itself.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public <V extends View> V findView(int id) {
        return itemView.findViewById(id);
    }

    public <V extends View> V $(int id) {
        return findView(id);
    }

    public <V extends View> V getView(int id) {
        return findView(id);
    }

    public void setData(T item) {
        bindData(item);
    }

    public void bindData(T item) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Context getItemContext() {
        return getContext();
    }
}
