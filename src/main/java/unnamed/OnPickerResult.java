package unnamed;

/**
 * The items chosen on a picker's wheels when it is confirmed (null for a hidden wheel).
 */
public interface OnPickerResult {
    void onPicked(Object first, Object second, Object third);
}
