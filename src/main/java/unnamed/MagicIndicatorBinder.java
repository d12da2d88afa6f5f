package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.mm.framework.magicindicator.MagicIndicator;

/**
 * Makes a MagicIndicator follow a ViewPager's page.
 */
public class MagicIndicatorBinder {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
