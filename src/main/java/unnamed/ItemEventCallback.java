package unnamed;

/**
 * An action on a single-mode page: 1 call, 2 open the profile.
 */
public interface ItemEventCallback {
    void onItemClick(int action, Object o, Object extra);
}
