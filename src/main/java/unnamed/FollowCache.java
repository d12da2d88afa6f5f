package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The nickname and head photo of users the user reached out to, by user id, for the chat screens
 * to show before the profile loads.
 */
public class FollowCache {
    private static final Map<String, String[]> users = new ConcurrentHashMap<>();

    public static void put(String userid, String nickname, String headpho) {
        if (userid != null) {
            users.put(userid, new String[]{nickname, headpho});
        }
    }

    /** {nickname, headpho}, or null for a user not cached. */
    public static String[] get(String userid) {
        return users.get(userid);
    }
}
