package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest nickname and avatar of the users the user chats with.
 */
public class FollowCache {
    public static final Map<String, String[]> profiles = new ConcurrentHashMap<>();

    public static void updateCache(String userId, String nickname, String faceUrl) {
        if (!StringUtils.isEmpty(userId)) {
            profiles.put(userId, new String[]{nickname, faceUrl});
        }
    }
}
