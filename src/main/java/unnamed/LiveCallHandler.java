package unnamed;

import android.content.Context;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Live-call signalling (code 10001): a host was called ({"userid"}), which the live tab takes off
 * its seats and list.
 */
public class LiveCallHandler {
    private static LiveCallHandler instance;

    public static synchronized LiveCallHandler getInstance(Context context) {
        if (instance == null) {
            instance = new LiveCallHandler();
        }
        return instance;
    }

    public void handleMessage(V2TIMMessage message, ChatMessage chatMessage) {
        EventBus.getDefault().post(new CallRequestEvent(chatMessage.getRemark()));
    }
}
