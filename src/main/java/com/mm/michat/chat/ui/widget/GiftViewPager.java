package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The gift panel's pages, one per gift category. */
public class GiftViewPager extends ViewPager {

    public GiftViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
