/*
 * Sends live-room requests to the backend through the shared NetworkClient, from one eagerly
 * created instance.
 */
package unnamed;

import com.mm.michat.collect.bean.InviteMicCheckBean;
import com.mm.michat.login.entity.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend's live-room requests.
 */
public class LiveApi {
    private static final LiveApi instance = new LiveApi();

    public static LiveApi getInstance() {
        return instance;
    }

    /** Whether an old mic invite into the anchor's room still applies. */
    public void checkInviteMic(String anchorId, String roomId, ResultCallback<InviteMicCheckBean> callback) {
        Map<String, String> params = new HashMap<>();
        // The signed-in user's id comes from the session, so callers pass only the anchor and the
        // room. The reply is parsed as InviteMicCheckBean and handed to the callback.
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("anchor_id", anchorId);
        params.put("room_id", roomId);
        NetworkClient.getInstance().post("/live/checkinvitemic", params, InviteMicCheckBean.class, callback);
    }
}
