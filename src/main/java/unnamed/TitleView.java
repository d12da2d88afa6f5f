package unnamed;

/**
 * A tab title of a CommonNavigator, told as its page is selected, left and entered.
 */
public interface TitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
