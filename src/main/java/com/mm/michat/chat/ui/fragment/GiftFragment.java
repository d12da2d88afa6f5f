/*
 * Shows one tab's gifts in a four-column grid and tracks which one is selected. newInstance puts
 * the list and tab name into the arguments, and onCreate reads them back so a recreated fragment
 * has them too. The grid's adapter is built over the gifts list, which setGiftList changes in
 * place before refreshGifts redraws. getSelectedGift maps the selected position back to a gift.
 */
package com.mm.michat.chat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemAdapter;
import unnamed.MultiItemViewHolder;

/** One category of the gift panel: a grid of gifts, one of which is selected by a tap. */
public class GiftFragment extends Fragment {
    private List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();
    private String tabName;
    /**
     * -1 means nothing is selected; any other value is an index into gifts.
     */
    private int selectedPosition = -1;
    private ItemAdapter<GiftsListsInfo.GiftBean, MultiItemViewHolder> adapter;

    public static GiftFragment newInstance(List<GiftsListsInfo.GiftBean> gifts, String sourceId, String sendType, String tabName, String sourcePage) {
        GiftFragment fragment = new GiftFragment();
        Bundle args = new Bundle();
        // The arguments get their own copy, so later changes to the caller's list don't reach
        // them.
        args.putParcelableArrayList("gifts", new ArrayList<>(gifts));
        args.putString("sourceId", sourceId);
        args.putString("sendType", sendType);
        args.putString("tabName", tabName);
        args.putString("sourcePage", sourcePage);
        fragment.setArguments(args);
        fragment.gifts = new ArrayList<>(gifts);
        fragment.tabName = tabName;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the list set by newInstance with the one from the arguments, so the adapter
            // built later uses this list.
            gifts = getArguments().getParcelableArrayList("gifts");
            tabName = getArguments().getString("tabName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        // The adapter is created here, so it is null until the view exists.
        adapter = new ItemAdapter<GiftsListsInfo.GiftBean, MultiItemViewHolder>(R.layout.item_gift, gifts) {
            @Override
            public void convert(final MultiItemViewHolder helper, GiftsListsInfo.GiftBean item) {
                ((TextView) helper.getView(R.id.tv_gift_name)).setText(item.name);
                ((TextView) helper.getView(R.id.tv_gift_price)).setText(item.price);
                Glide.with(helper.itemView.getContext()).load(item.url).placeholder(R.drawable.default_img).into((ImageView) helper.getView(R.id.iv_gift));
                // Each redraw marks as selected only the row whose position equals
                // selectedPosition.
                helper.itemView.setSelected(helper.getAdapterPosition() == selectedPosition);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = helper.getAdapterPosition();
                        // Redrawing every row clears the old highlight and sets the new one.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        grid.setAdapter(adapter);
        return grid;
    }

    public GiftsListsInfo.GiftBean getSelectedGift() {
        // An out-of-range position gives null, for example -1, or 7 after setSelectedPosition(7)
        // with four gifts.
        return selectedPosition >= 0 && selectedPosition < gifts.size() ? gifts.get(selectedPosition) : null;
    }

    public void setGiftList(List<GiftsListsInfo.GiftBean> list) {
        // Changes the list in place instead of replacing the field, and drops any selection.
        gifts.clear();
        gifts.addAll(list);
        refreshGifts(true);
    }

    /** Clears the selection when the panel is hidden or another tab is shown. */
    public void resetState(boolean hidden) {
        // Clears the selection whatever the value of hidden, then redraws.
        selectedPosition = -1;
        refreshGifts(false);
    }

    public String getTabName() {
        return tabName;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Nothing is redrawn here; refreshGifts(false) shows the change without clearing it.
        this.selectedPosition = selectedPosition;
    }

    public void refreshGifts(boolean clearSelection) {
        if (clearSelection) {
            selectedPosition = -1;
        }
        // Before onCreateView there is no adapter, so only the selection is updated.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
