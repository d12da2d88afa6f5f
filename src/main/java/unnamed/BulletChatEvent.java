package unnamed;

import com.mm.michat.zego.bean.BullectChatBean;

/**
 * A bullet-chat line for the live room.
 */
public class BulletChatEvent {
    public BullectChatBean bean;

    public BulletChatEvent(BullectChatBean bean) {
        this.bean = bean;
    }
}
