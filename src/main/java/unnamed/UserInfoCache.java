package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * User profiles kept in memory by userid; cleared when the own profile changes on the server.
 */
public class UserInfoCache {
    private static final UserInfoCache instance = new UserInfoCache();
    private final Map<String, Object> profiles = new ConcurrentHashMap<>();

    public static UserInfoCache getInstance() {
        return instance;
    }

    public void clear() {
        profiles.clear();
    }
}
