package unnamed;

import com.mm.michat.personal.model.SysConfigure;
import com.mm.michat.personal.model.SysParamBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend's system configuration and parameters.
 */
public class ConfigRepository {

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
