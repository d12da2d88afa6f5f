package unnamed;

/**
 * A user came online in a live room.
 */
public class LiveOnlineEvent {
    public String roomId;
    public String streamId;
    public String anchorId;

    public LiveOnlineEvent(String roomId, String streamId, String anchorId) {
        this.roomId = roomId;
        this.streamId = streamId;
        this.anchorId = anchorId;
    }
}
