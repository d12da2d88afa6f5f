package unnamed;

import android.os.Build;

import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.EquipmentInfo;

import java.util.HashMap;
import java.util.Map;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import java.util.ArrayList;
import com.mm.michat.home.params.OtherUserInfoReqParam;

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


    /**
     * A page of random nicknames for the sex.
     */
    public void requestNicknames(String page, String sex, ResultCallback<ArrayList<String>> callback) {
        Map<String, String> params = sessionParams();
        params.put("page", page);
        params.put("sex", sex);
        NetworkClient.getInstance().post("/user/nicknames", params, new TypeToken<ArrayList<String>>() {
        }.getType(), callback);
    }

    /**
     * Saves the new user's profile: data is the profile's JSON, encrypted with the protocol key.
     */
    public void saveUserInfo(String data, ResultCallback<String> callback) {
        Map<String, String> params = sessionParams();
        params.put("data", data);
        NetworkClient.getInstance().post("/user/saveinfo", params, String.class, callback);
    }

    /**
     * Binds a phone number, encrypted with the protocol key, with the SMS code sent to it; mode
     * "new" binds a first number, any other changes the bound one.
     */
    public void bindPhoneNumber(String type, String mode, String areaCode, String phone, String code,
                                ResultCallback<VerifyPhonenumberEvent> callback) {
        Map<String, String> params = sessionParams();
        params.put("type", type);
        params.put("mode", mode);
        params.put("areacode", areaCode);
        params.put("phone", phone);
        params.put("code", code);
        NetworkClient.getInstance().post("/user/bindphone", params, VerifyPhonenumberEvent.class, callback);
    }

    private Map<String, String> sessionParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("usersig", UserSession.getInstance().getUsersig());
        return params;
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
