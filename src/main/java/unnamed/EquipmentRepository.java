package unnamed;

import android.os.Build;

import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.EquipmentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Device registration and the account requests that go with it.
 */
public class EquipmentRepository {

    /**
     * Registers this device (its id from InitTaskId); the backend answers with the device's user.
     */
    public void registerEquipment(ResultCallback<EquipmentInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceid", new PrefHelper(PrefHelper.defaultName).getString("deviceid"));
        params.put("model", Build.MODEL);
        NetworkClient.getInstance().post("/equipment/register", params, EquipmentInfo.class, callback);
    }

    /**
     * Likes ("Y") a trend as the signed-in user.
     */
    public void evaluateTrend(String trendId, String status, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("trendid", trendId);
        params.put("status", status);
        NetworkClient.getInstance().post("/trends/evaluate", params, String.class, callback);
    }
}
