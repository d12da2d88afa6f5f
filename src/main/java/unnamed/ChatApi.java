package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend's user relation requests.
 */
public class ChatApi {
    public void followUser(String selfId, String userId, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", selfId);
        params.put("touserid", userId);
        NetworkClient.getInstance().postText("/user/follow", params, false, callback);
    }
}
