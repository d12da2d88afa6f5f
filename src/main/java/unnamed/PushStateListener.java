package unnamed;

/**
 * The host's stream state reported by VideoChatPusher.
 */
public interface PushStateListener {
    void onPublishing(int stateCode, String streamId);

    /** The stream could not be set up (ERROR_* codes of VideoChatPusher, or the SDK's). */
    void onError(int code, String msg);

    /** Publishing failed after it was set up. */
    void onFail(int code, String msg);
}
