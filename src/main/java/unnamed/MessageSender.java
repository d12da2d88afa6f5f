/*
 * Builds the form params for the home user-list endpoints from a request param and the signed-in
 * user's id and signature, then posts them through NetworkClient. Each call passes -2 as the fail
 * code, so a failed connection or an unreadable answer reaches onFail as -2. This keeps it apart
 * from -1, which the user lists read as a ban. Errors from the backend keep their own errno.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.login.entity.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home user lists, asked of the backend in the user's session.
 */
public class MessageSender {

    /** The users of the recommended row of the list param.tab. */
    public void getRecommendUsers(UserlistReqParam param, ResultCallback<List<UserlistInfo>> callback) {
        // The anonymous TypeToken subclass keeps the generic List<UserlistInfo> type, so Gson
        // builds a list of users rather than untyped maps.
        NetworkClient.getInstance().post("/user/recommend", toParams(param), new TypeToken<List<UserlistInfo>>() {
        }.getType(), -2, callback);
    }

    /** The users matching the search filters, a page at a time. */
    public void searchUsers(UserlistReqParam param, String keyword, String age, String area, String authtype, String viptype, String bodyHeight, ResultCallback<UserlistReqParam> callback) {
        // The filter arguments replace the keys of the same name taken from param; for example,
        // the age argument wins over param.age. keyword is the only new key.
        Map<String, String> params = toParams(param);
        params.put("keyword", keyword);
        params.put("age", age);
        params.put("area", area);
        params.put("authtype", authtype);
        params.put("viptype", viptype);
        params.put("bodyHeight", bodyHeight);
        NetworkClient.getInstance().post("/user/search", params, UserlistReqParam.class, -2, callback);
    }

    /** A page of the list param.tab; the answer's dataList holds its rows. */
    public void getUserList(UserlistReqParam param, ResultCallback<UserlistReqParam> callback) {
        NetworkClient.getInstance().post("/user/list", toParams(param), UserlistReqParam.class, -2, callback);
    }

    /**
     * Null fields are stored as null values, which NetworkClient's send writes as empty strings.
     * lasttime is passed through String.valueOf, so it does not need to be a string.
     */
    private Map<String, String> toParams(UserlistReqParam param) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("usersig", UserSession.getInstance().getUsersig());
        params.put("tab", param.tab);
        params.put("pagenum", param.pagenum);
        params.put("adFlexible", param.adFlexible);
        params.put("age", param.age);
        params.put("area", param.area);
        params.put("bodyHeight", param.bodyHeight);
        params.put("authtype", param.authtype);
        params.put("viptype", param.viptype);
        params.put("latitude", param.latitude);
        params.put("longitude", param.longitude);
        params.put("province", param.province);
        params.put("city", param.city);
        params.put("district", param.district);
        params.put("street", param.street);
        params.put("lasttime", String.valueOf(param.lasttime));
        return params;
    }
}
