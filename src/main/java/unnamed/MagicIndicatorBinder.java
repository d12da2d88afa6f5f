/*
 * Feeds a ViewPager's scroll and selection events to a MagicIndicator so its tabs track the pages.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.mm.framework.magicindicator.MagicIndicator;

public class MagicIndicatorBinder {

    /** Has the indicator follow the pager's pages. */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the indicator to the current page at once, because the listener only fires on later
        // changes.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
