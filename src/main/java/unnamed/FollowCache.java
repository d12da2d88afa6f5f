package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follow flags by user id ("Y" followed), and the nickname and head photo of users the user
 * reached out to, for the chat screens to show before the profile loads.
 */
public class FollowCache {
    private static final Map<String, String> flags = new ConcurrentHashMap<>();
    public static final Map<String, String[]> profiles = new ConcurrentHashMap<>();

    public static void put(String userId, String flag) {
        flags.put(userId, flag);
    }

    public static void put(String userId, String nickname, String headpho) {
        if (!StringUtils.isEmpty(userId)) {
            profiles.put(userId, new String[]{nickname, headpho});
        }
    }

    public static void updateCache(String userId, String nickname, String faceUrl) {
        put(userId, nickname, faceUrl);
    }
}
