package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follow flags by user id ("Y" followed).
 */
public class FollowCache {
    private static final Map<String, String> flags = new HashMap<>();

    public static synchronized void put(String userId, String flag) {
        flags.put(userId, flag);
    }

    public static synchronized String get(String userId) {
        return flags.get(userId);
    }

    public static final Map<String, String[]> profiles = new ConcurrentHashMap<>();

    public static void updateCache(String userId, String nickname, String faceUrl) {
        if (!StringUtils.isEmpty(userId)) {
            profiles.put(userId, new String[]{nickname, faceUrl});
        }
    }
}
