package unnamed;

import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysConfigure;
import com.mm.michat.personal.model.SysParamBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend's system configuration and parameters.
 */
public class ConfigRepository {

    /** The user's account figures of the kind ("balance"). */
    public void getPersonalList(String type, ResultCallback<PersonalListBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("type", type);
        NetworkClient.getInstance().post("/user/personallist", params, PersonalListBean.class, callback);
    }

    public void requestSysConfigure(ResultCallback<SysConfigure> callback) {
        NetworkClient.getInstance().post("/sys/configure", new HashMap<String, String>(), SysConfigure.class, callback);
    }

    /**
     * withConfig asks for the config block (review mode and the like) along with the menus.
     */
    public void requestSysParam(boolean withConfig, ResultCallback<SysParamBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("withconfig", withConfig ? "1" : "0");
        NetworkClient.getInstance().post("/sys/param", params, SysParamBean.class, callback);
    }
}
