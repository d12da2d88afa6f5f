/*
 * Shows a list of pages in a ViewPager with one indicator dot per page and can advance them on a
 * timer. setPages builds the adapter and the dots. start and pause post or remove the turnPage
 * runnable on a main-thread Handler. The runnable posts itself again while playing, so the loop
 * runs until pause or detachment.
 */
package com.mm.michat.common.widget.MZbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerHolder;
import unnamed.BannerPageCreator;

/**
 * A paged banner with indicator dots that turns the page by itself once started.
 */
public class MZBannerView<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> dots = new ArrayList<>();
    private List<T> pages = new ArrayList<>();
    /**
     * Zero means no image is set, and showDot then leaves the dots untouched.
     */
    private int normalDotRes;
    private int selectedDotRes;
    /**
     * Milliseconds between automatic page turns.
     */
    private int delayedTime = 3000;
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (playing && pages.size() > 1) {
                // Wraps to the first page: with three pages, position 2 goes to (2+1)%3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                // It posts again only after a turn, so a single page or a pause ends the loop.
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 16dp above the bottom edge, converted with the screen density.
        params.bottomMargin = (int) (16 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setIndicatorRes(int normalRes, int selectedRes) {
        normalDotRes = normalRes;
        selectedDotRes = selectedRes;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setPages(List<T> data, final BannerPageCreator creator) {
        // The adapter reads pages on each call, so the list given here is what it shows.
        pages = data;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new holder, and the returned view is the key that
                // isViewFromObject compares.
                BannerHolder<T> holder = creator.createHolder();
                View view = holder.createView(container.getContext());
                holder.bindData(container.getContext(), position, pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The old dots are cleared so there is exactly one dot per page.
        indicator.removeAllViews();
        dots.clear();
        // 4dp on each side of a dot.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            indicator.addView(dot, params);
            dots.add(dot);
        }
        showDot(0);
    }

    public void start() {
        playing = true;
        // Removing first means repeated start calls leave one pending turn, not several.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, delayedTime);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no turns are posted while the view is out of the window.
        pause();
        super.onDetachedFromWindow();
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            int res = i == position ? selectedDotRes : normalDotRes;
            // Dots get images only after setIndicatorRes sets non-zero ids; a later call shows on
            // the next page change.
            if (res != 0) {
                dots.get(i).setImageResource(res);
            }
        }
    }
}
