package unnamed;

/**
 * The lock VideoChatPusher creates its single instance under.
 */
public class PusherLock {
}
