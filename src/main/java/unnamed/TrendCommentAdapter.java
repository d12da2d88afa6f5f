/*
 * Shows a list of trend comments, followed by one footer row once addFooterView has been called.
 * The footer is counted in getItemCount and takes the position just past the data, so
 * getItemViewType and onBindViewHolder tell it apart by position alone. Each bind of a comment row
 * sets the name line and the clamped text, and sets new click and long-press listeners that report
 * the holder's position at the time of the event.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.List;

/**
 * The comments of a trend, with an optional footer. A tap on the head or the text tells the
 * child-click listener; a long press on the text asks the delete listener.
 */
public class TrendCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemChildClickListener {
        void onItemChildClick(TrendCommentAdapter adapter, View view, int position);
    }

    private static final int TYPE_FOOTER = 1;
    private final Context context;
    private final int type;
    private final int layoutId;
    private final List<TrendDetailEntity.DataBean> data;
    private final String authorId;
    private final ItemActionListener actionListener;
    private View footer;
    private boolean open;
    private OnItemChildClickListener childClickListener;
    private DialogClickListener deleteClickListener;

    public TrendCommentAdapter(Context context, int type, int layoutId, List<TrendDetailEntity.DataBean> data, String authorId, ItemActionListener actionListener) {
        this.context = context;
        this.type = type;
        this.layoutId = layoutId;
        this.data = data;
        this.authorId = authorId;
        this.actionListener = actionListener;
    }

    public List<TrendDetailEntity.DataBean> getData() {
        return data;
    }

    public void removeComment(int position) {
        // data is the list given to the constructor, changed in place; a position outside it
        // throws IndexOutOfBoundsException, and notifyItemRemoved shifts the later rows.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    public void setOnDeleteClickListener(DialogClickListener listener) {
        deleteClickListener = listener;
    }

    public int getFooterLayoutCount() {
        return footer == null ? 0 : 1;
    }

    public void addFooterView(View footer) {
        this.footer = footer;
        // A full refresh, since the item count can grow from n to n + 1.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 comments and a footer, positions 0 to 4 are comments and 5 is the footer; with no
        // footer, position 5 doesn't exist.
        return position == data.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + getFooterLayoutCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            // The footer's holder is an empty FrameLayout, and the footer view is put into it at
            // bind time.
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            // A View can have only one parent, so the footer is taken out of any earlier holder,
            // as addView would throw otherwise.
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            frame.addView(footer);
            return;
        }
        final TrendDetailEntity.DataBean bean = data.get(position);
        String name = bean.getUser_name();
        // A comment by the trend's author gets the author mark, and a reply adds the name of the
        // person replied to.
        if (TextUtils.equals(authorId, bean.getUserid())) {
            name += "(作者)";
        }
        if (!TextUtils.isEmpty(bean.getReplyto_name())) {
            name += " 回复 " + bean.getReplyto_name();
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(name);
        TextView content = holder.itemView.findViewById(R.id.tv_content);
        content.setText(bean.getContent());
        // Collapsed comments show at most three lines; the bean's open flag lifts the limit.
        content.setMaxLines(bean.isOpen() ? Integer.MAX_VALUE : 3);
        View.OnClickListener childClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    // The position is read at click time, so it stays right after removeComment
                    // shifts rows; it can be NO_POSITION while a row is being removed.
                    childClickListener.onItemChildClick(TrendCommentAdapter.this, v, holder.getAdapterPosition());
                }
            }
        };
        holder.itemView.findViewById(R.id.iv_head).setOnClickListener(childClick);
        View layoutContent = holder.itemView.findViewById(R.id.layout_content);
        layoutContent.setOnClickListener(childClick);
        layoutContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deleteClickListener != null) {
                    deleteClickListener.onclick(holder.getAdapterPosition(), bean);
                }
                // Returning true consumes the long press, so the content area's click handler
                // doesn't also run.
                return true;
            }
        });
    }
}
