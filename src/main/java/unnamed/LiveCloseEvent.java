package unnamed;

import com.mm.michat.liveroom.constants.LiveConstants;

/**
 * Closes the live room for the reason given.
 */
public class LiveCloseEvent {
    public Object data;
    public LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE type;

    public LiveCloseEvent(Object data, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE type) {
        this.data = data;
        this.type = type;
    }
}
