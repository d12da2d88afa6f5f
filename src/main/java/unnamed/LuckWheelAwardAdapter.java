/*
 * Binds a list of LuckWheel award entries to rows showing a rank, an avatar, a name and a
 * horizontal strip of gifts. Each strip gets its own GiftAdapter at bind time. Tapping a row
 * smooth-scrolls the RecyclerView the adapter is attached to, captured in
 * onAttachedToRecyclerView, to that row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryAwardListEntity;
import com.mm.michat.common.widget.HorizontalRecyclerView;

import java.util.List;

public class LuckWheelAwardAdapter extends RecyclerView.Adapter<LuckWheelAwardAdapter.AwardViewHolder> {
    private Context context;
    private List<LuckWheelLotteryAwardListEntity.DataAwardListEntity> awardList;
    private ViewGroup parent;
    /**
     * Set in onAttachedToRecyclerView and used by row clicks; it is null until the adapter is
     * attached.
     */
    private RecyclerView recyclerView;

    public LuckWheelAwardAdapter(Context context, List<LuckWheelLotteryAwardListEntity.DataAwardListEntity> awardList) {
        this.context = context;
        this.awardList = awardList;
    }

    @Override
    public AwardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luckwheel_awardlist, parent, false);
        return new AwardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AwardViewHolder holder, int position) {
        // A null entry resets the row to its rank, the default avatar, no name and no gifts.
        LuckWheelLotteryAwardListEntity.DataAwardListEntity d = awardList.get(position);
        if (d != null) {
            try {
                // Glide errors are swallowed, so a failed avatar load still leaves the other
                // fields bound. The default avatar serves as both placeholder and error image.
                Glide.with(context).load(d.smallheadpho).skipMemoryCache(false).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.shanlian_default_man).error(R.drawable.shanlian_default_man).into(holder.avatarView);
            } catch (Exception e) {
            }
            // Rank is 1-based, so position 0 shows "1". Concatenating "" makes the name a String,
            // and a null name shows as the text "null".
            holder.rankView.setText(position + 1 + "");
            holder.nameView.setText(d.name + "");
            // A new horizontal LinearLayoutManager and GiftAdapter are built on every bind, so a
            // recycled row shows only the current entry's gifts.
            holder.giftList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            GiftAdapter giftAdapter = new GiftAdapter(context, d.gift);
            holder.giftList.setAdapter(giftAdapter);
        } else {
            try {
                Glide.with(context).load(R.drawable.shanlian_default_man).dontAnimate().into(holder.avatarView);
            } catch (Exception e) {
            }
            holder.rankView.setText(position + 1 + "");
            holder.nameView.setText("");
            // Clearing the adapter empties a gift strip that a recycled holder may still be
            // showing.
            holder.giftList.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return awardList.size();
    }



    public class AwardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView avatarView;
        private TextView rankView;
        private TextView nameView;
        private HorizontalRecyclerView giftList;

        public AwardViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.listno);
            avatarView = (CircleImageView) itemView.findViewById(R.id.list_img);
            nameView = (TextView) itemView.findViewById(R.id.name);
            giftList = (HorizontalRecyclerView) itemView.findViewById(R.id.horizontiallist_awardlist_gift);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, so the scroll target stays
            // correct after items move.
            recyclerView.smoothScrollToPosition(getAdapterPosition());
        }
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to refresh.
     */
    public void setAwardList(List<LuckWheelLotteryAwardListEntity.DataAwardListEntity> awardList) {
        this.awardList = awardList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
}
