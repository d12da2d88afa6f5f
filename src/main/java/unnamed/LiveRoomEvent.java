package unnamed;

/**
 * An action for the live room (mic invites and requests), with its data.
 */
public class LiveRoomEvent {
    public String action;
    public Object data;
    public int roomTime;
    public String payUrl;

    public LiveRoomEvent(String action) {
        this.action = action;
    }

    public LiveRoomEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public void setRoomTime(int roomTime) {
        this.roomTime = roomTime;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
