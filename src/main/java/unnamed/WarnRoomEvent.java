package unnamed;

import com.mm.michat.zego.bean.WarnMsgBean;

/**
 * A warning for the live room.
 */
public class WarnRoomEvent {
    public WarnMsgBean bean;

    public WarnRoomEvent(WarnMsgBean bean) {
        this.bean = bean;
    }
}
