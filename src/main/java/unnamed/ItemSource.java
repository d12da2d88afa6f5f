package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single mode's pages, one host each. A page tap calls (action 1), an avatar tap opens the profile
 * (action 2); the fragment plays the stream into the page's views.
 */
public class ItemSource extends RecyclerView.Adapter<BaseViewHolder<LiveTakeTwoEntity>> {
    private final Context context;
    private final ItemEventCallback callback;
    private final List<LiveTakeTwoEntity> list = new ArrayList<>();

    public ItemSource(Context context, ItemEventCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Shows the list, in place of the old one when reset. */
    public void setList(List<LiveTakeTwoEntity> items, boolean reset) {
        if (reset) {
            list.clear();
        }
        list.addAll(items);
        notifyDataSetChanged();
    }

    /** Adds the new hosts after the page on show. */
    public void updateList(List<LiveTakeTwoEntity> items, int currentPosition) {
        int start = Math.min(Math.max(currentPosition + 1, 0), list.size());
        list.addAll(start, items);
        notifyItemRangeInserted(start, items.size());
    }

    public List<LiveTakeTwoEntity> getDataList() { return list; }

    public List<LiveTakeTwoEntity> getData() { return list; }

    public List<LiveTakeTwoEntity> getList() { return list; }

    public LiveTakeTwoEntity getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public LiveTakeTwoEntity getEntity(int position) { return getItem(position); }

    /** Puts the entity on the page at position. */
    public void updateItem(int position, LiveTakeTwoEntity entity) {
        list.set(position, entity);
        notifyItemChanged(position);
    }

    public void replaceItem(int position, int currentPosition, LiveTakeTwoEntity entity) {
        list.set(position, entity);
    }

    /** Marks the page's play state. */
    public void updateItemState(int state, int position, int playstate, int currentPosition) {
        LiveTakeTwoEntity entity = getItem(position);
        if (entity != null) {
            entity.playstate = playstate;
            notifyItemChanged(position);
        }
    }

    /** Drops the page of a host who left; the viewer moves on to nextPosition. */
    public void replace(int type, int position, int nextPosition, int currentPosition) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BaseViewHolder<LiveTakeTwoEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<LiveTakeTwoEntity>(parent, R.layout.live_take_two_audice_single_item) {
            @Override
            public void bindData(final LiveTakeTwoEntity entity) {
                ((TextView) getView(R.id.txt_nickname_single)).setText("" + entity.getNickname());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick(1, entity, null);
                    }
                });
                getView(R.id.img_head_single).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick(2, entity, null);
                    }
                });
            }
        };
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<LiveTakeTwoEntity> holder, int position) {
        holder.bindData(list.get(position));
    }
}
