package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the chat list, bound to one item. */
public abstract class MessageHolderBase<T> extends RecyclerView.ViewHolder {

    public MessageHolderBase(View itemView) {
        super(itemView);
    }

    public abstract void bind(T data);
}
