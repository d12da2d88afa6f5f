package unnamed;

/**
 * The answer of VideoChatPusher.reportRoomInfo.
 */
public interface RoomReportCallback {
    void onReported();

    void onReportFailed(int code, String msg);
}
