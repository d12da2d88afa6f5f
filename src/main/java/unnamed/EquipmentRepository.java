package unnamed;

import android.os.Build;

import com.mm.michat.home.params.OtherUserInfoReqParam;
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

    /** Another user's page; the param's get*header flags pick its parts. */
    public void getOtherUserInfo(OtherUserInfoReqParam param, String tag, ResultCallback<OtherUserInfoReqParam> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("usernum", param.usernum);
        params.put("getgiftheader", param.getgiftheader);
        params.put("gethonorheader", param.gethonorheader);
        params.put("getphotoheader", param.getphotoheader);
        params.put("gettrendheader", param.gettrendheader);
        params.put("getevalheader", param.getevalheader);
        NetworkClient.getInstance().post("/user/info", params, OtherUserInfoReqParam.class, callback);
    }
}
