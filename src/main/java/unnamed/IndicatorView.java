package unnamed;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the selected title of a CommonNavigator, following the pager.
 */
public interface IndicatorView {
    /** The titles' bounds within the navigator. */
    void onPositionDataProvide(List<Rect> positions);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
