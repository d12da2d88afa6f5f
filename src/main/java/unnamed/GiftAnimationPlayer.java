/*
 * Turns a gift message into two EventBus posts: an svga event with name, url and sender id, then a
 * shown event with the gift id.
 */
package unnamed;

import com.mm.michat.chat.model.GiftMessageInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays gift animations: the screen showing gifts gets the gift to animate.
 */
public class GiftAnimationPlayer {
    private static final GiftAnimationPlayer instance = new GiftAnimationPlayer();

    public static GiftAnimationPlayer getInstance() {
        return instance;
    }

    public void play(GiftMessageInfo info, boolean fromSelf) {
        // A null info returns before posting anything.
        if (info == null) {
            return;
        }
        EventBus.getDefault().post(new GiftEvent.SvgGift(info.name, info.giftsvgurl, info.userid));
        EventBus.getDefault().post(new GiftShownEvent(info.giftid));
    }
}
