/*
 * Fills a strip with one picture per entry in the row's userlistInfos. Each picture shows the
 * entry's headpho, or a default head if the load fails. Tapping a picture opens that entry's adurl
 * through UrlRouter.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;

import unnamed.BaseViewHolder;
import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.UrlRouter;

/**
 * A row of ad pictures; a tap opens the picture's ad page.
 */
public class LiveAdListInfoViewHolder extends BaseViewHolder<UserlistInfo> {
    private final LinearLayout adsLayout;

    public LiveAdListInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_live_ad_list);
        adsLayout = findView(R.id.ll_ads);
    }

    @Override
    public void setData(UserlistInfo item) {
        super.setData(item);
        // Old pictures are removed first because holders are reused; a row whose entries are null
        // is left empty.
        adsLayout.removeAllViews();
        if (item.userlistInfos == null) {
            return;
        }
        for (final UserlistInfo ad : item.userlistInfos) {
            ImageView picture = new ImageView(getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadHelper.loadImageWithError(getContext(), ad.headpho, R.drawable.head_default, picture);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(ad.adurl, v.getContext());
                }
            });
            // Zero width with weight 1 splits the strip evenly, so three ads each take a third.
            // The height is 80 dp converted to pixels, while the 4 px side margins are raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DimenUtil.dp2px(getContext(), 80), 1);
            params.setMargins(4, 0, 4, 0);
            adsLayout.addView(picture, params);
        }
    }
}
