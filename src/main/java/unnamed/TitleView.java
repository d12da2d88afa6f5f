package unnamed;

/**
 * One title of a CommonNavigator.
 */
public interface TitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
