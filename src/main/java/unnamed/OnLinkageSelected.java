package unnamed;

/**
 * Called while the linked wheels turn, with the item on show in each (null for a hidden wheel).
 */
public interface OnLinkageSelected {
    void onLinkageSelected(Object first, Object second, Object third);
}
