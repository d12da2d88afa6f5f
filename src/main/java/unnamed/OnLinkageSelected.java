package unnamed;

/**
 * The items now selected on a picker's wheels, after each move.
 */
public interface OnLinkageSelected {
    void onLinkageSelected(Object first, Object second, Object third);
}
