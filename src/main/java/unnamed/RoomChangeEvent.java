package unnamed;

/** The home tab now on show ("videochat" for the video-chat tab). */
public class RoomChangeEvent {
    private final String tab;

    public RoomChangeEvent(String tab) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }
}
