package unnamed;

import android.content.Context;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The push lock of the live stream (code 10002): passed to the live screens.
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
