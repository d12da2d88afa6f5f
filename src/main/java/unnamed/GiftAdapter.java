/*
 * Binds gift entries to rows inflated from live_item_gift_layout, loading each entry's url into
 * the row's image with Glide and a default placeholder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/** A strip of gift icons. */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {
    private final Context context;
    private final List<GiftsListsInfo.GiftBean> gifts;

    public GiftAdapter(Context context, List<GiftsListsInfo.GiftBean> gifts) {
        this.context = context;
        // The list is kept, not copied; after changing it the caller must notify the adapter.
        this.gifts = gifts;
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(context).inflate(R.layout.live_item_gift_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        // Glide takes its request lifecycle from this context, and the placeholder shows until the
        // image loads.
        Glide.with(context).load(gifts.get(position).url).placeholder(R.drawable.default_img).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before the data arrives.
        return gifts == null ? 0 : gifts.size();
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        GiftHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_gift);
        }
    }
}
