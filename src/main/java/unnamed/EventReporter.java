/*
 * Sends one Umeng analytics event with viewer id, type, watched seconds and mode, every value
 * turned into a string, under the application context.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how long a host's stream was watched.
 */
public class EventReporter {
    /**
     * Event id that the analytics backend groups these reports under.
     */
    public static final String videoChatDuration = "videochat_duration";

    public static void reportDuration(String userId, int type, long seconds, String mode) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("type", String.valueOf(type));
        map.put("duration", String.valueOf(seconds));
        map.put("mode", mode);
        MobclickAgent.onEvent(MiChatApplication.getInstance(), videoChatDuration, map);
    }
}
