package unnamed;

import android.content.Context;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * The lock VideoChatPusher creates its single instance under.
 */
public class PusherLock {

    private static PusherLock instance;

    public static synchronized PusherLock getInstance(Context context) {
        if (instance == null) {
            instance = new PusherLock();
        }
        return instance;
    }

    public void handleMessage(V2TIMMessage message, ChatMessage chatMessage) {
        EventBus.getDefault().post(new LiveRoomEvent("pusher_lock", chatMessage.getRemark()));
    }
}
