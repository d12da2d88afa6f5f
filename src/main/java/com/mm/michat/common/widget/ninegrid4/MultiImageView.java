/*
 * Rebuilds a grid of square thumbnails from a trend's picture list each time setList is called.
 * Each picture is loaded with Glide, and taps are reported to the item-click listener by index. A
 * null list hides the grid; otherwise the column count follows the number of pictures.
 */
package com.mm.michat.common.widget.ninegrid4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

/**
 * The photos of a trend in a grid of up to three columns; a tap tells the listener which one.
 */
public class MultiImageView extends GridLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private boolean isSelf;
    private String trendid;
    private String type;
    private OnItemClickListener listener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setisSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setTrendid(String trendid) {
        this.trendid = trendid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<TrendsModel.PicturesBean> pictures) {
        removeAllViews();
        if (pictures == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // One picture gets a single column and four pictures sit in a 2×2 block. Any other count
        // uses three columns, so five pictures fill a row of three and then a row of two.
        setColumnCount(pictures.size() == 1 ? 1 : pictures.size() == 4 ? 2 : 3);
        // The cell side is a third of the screen width less 8 px, which together with the 4 px
        // margins on each side fits three cells across. On a 1080 px screen each cell is 352 px
        // plus 8 px of margin, 360 in all.
        int size = getResources().getDisplayMetrics().widthPixels / 3 - 8;
        for (int i = 0; i < pictures.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TrendsModel.PicturesBean picture = pictures.get(i);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            addView(image, params);
            // A video entry (isvideo "1") shows its cover image; any other entry shows its picture
            // url.
            Glide.with(image).load("1".equals(picture.isvideo) ? picture.converurl : picture.url).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
