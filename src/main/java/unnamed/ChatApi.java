package unnamed;

import com.mm.michat.login.entity.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests about other users.
 */
public class ChatApi {

    /** Follows the user; source names the screen it was done from. */
    public void follow(String source, String userid, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("touserid", userid);
        params.put("source", source);
        NetworkClient.getInstance().post("/user/follow", params, String.class, callback);
    }
}
