/*
 * Sends the user-relation requests through NetworkClient. Each method builds a string parameter
 * map and passes the caller's callback straight through. The follow variants differ in whose id
 * they send and how the reply is read.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.login.entity.UserSession;

/**
 * The backend's user relation requests.
 */
public class ChatApi {
    /**
     * The follower id is the one passed in. The reply comes back as text through postText with its
     * flag false.
     */
    public void followUser(String selfId, String userId, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", selfId);
        params.put("touserid", userId);
        NetworkClient.getInstance().postText("/user/follow", params, false, callback);
    }


    /** Users recommended for a quick hello (page from 0). */
    public void getRandSendUsers(ResultCallback<RandSendUserBean> callback, int page) {
        Map<String, String> params = new HashMap<>();
        // The user id is read from the logged-in session at call time, and page 2 is sent as the
        // text "2".
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("page", String.valueOf(page));
        NetworkClient.getInstance().post("/chat/randsendusers", params, RandSendUserBean.class, callback);
    }


    /** Follows the user; source names the screen it was done from. */
    public void follow(String source, String userid, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // Unlike followUser, the follower is always the logged-in session user, and source is
        // added to the same /user/follow request.
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("touserid", userid);
        params.put("source", source);
        NetworkClient.getInstance().post("/user/follow", params, String.class, callback);
    }
}
