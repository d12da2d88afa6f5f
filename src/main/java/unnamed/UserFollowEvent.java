package unnamed;

/**
 * A follow changed: needRefresh reloads the follow list, otherwise userId was unfollowed.
 */
public class UserFollowEvent {
    public boolean needRefresh;
    public String userId;

    public UserFollowEvent(boolean needRefresh, String userId) {
        this.needRefresh = needRefresh;
        this.userId = userId;
    }
}
