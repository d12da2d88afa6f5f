package unnamed;

/**
 * The line under the selected tab of a CommonNavigator.
 */
public interface IndicatorView {
    void onPageSelected(int position);
}
