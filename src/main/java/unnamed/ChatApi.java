package unnamed;

import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.login.entity.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend's chat requests.
 */
public class ChatApi {

    /** Users recommended for a quick hello (page from 0). */
    public void getRandSendUsers(ResultCallback<RandSendUserBean> callback, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("page", String.valueOf(page));
        NetworkClient.getInstance().post("/chat/randsendusers", params, RandSendUserBean.class, callback);
    }
}
