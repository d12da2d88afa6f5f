/*
 * Carries a user's id and whether that user is now followed.
 */
package unnamed;

public class FollowStateEvent {
    public String userId;
    public boolean followed;
}
