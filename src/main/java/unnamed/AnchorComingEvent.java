package unnamed;

/**
 * An anchor the user follows went live.
 */
public class AnchorComingEvent {
    public String anchorId;
    public String roomId;

    public AnchorComingEvent(String anchorId, String roomId) {
        this.anchorId = anchorId;
        this.roomId = roomId;
    }
}
