// Stand-in for MobTech's SMS service (codes sent to phones) and the app backend's phone binding, which checks those codes.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppConstants;
import unnamed.CryptoUtils;
import unnamed.PackageAppConfig;

public class PhoneRoutes {
    /** The last code sent to each phone ("zone phone"), as the phone would receive it. */
    public static final Map<String, String> sent = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    static void register(BackendServer server) {
        sent.clear();
        server.routes.put("/smssdk/send", params -> {
            String zone = params.getOrDefault("zone", "").replace("+", "");
            String phone = params.getOrDefault("phone", "");
            if (zone.isEmpty() || phone.isEmpty()) return smsError(456, "手机号码或者区号为空");
            if (!phone.matches("[0-9]{5,15}") || (zone.equals("86") && !phone.matches("1[0-9]{10}"))) {
                return smsError(457, "手机号码格式错误");
            }
            String code = String.format("%04d", random.nextInt(10000));
            // The code is only stored in sent, where the binding route reads it back; no text
            // message goes out, whereas MobTech's SMS service delivers the code to the phone by
            // SMS.
            sent.put(zone + " " + phone, code);
            return BackendServer.ok(null);
        });
        server.routes.put("/user/bindphone", params -> {
            BackendServer.User user = RegisterRoutes.session(server, params);
            if (user == null) return RegisterRoutes.expired();
            String zone = params.getOrDefault("areacode", "").replace("+", "");
            String phone = CryptoUtils.decrypt(params.getOrDefault("phone", ""), AppConstants.getDefaultValue(), PackageAppConfig.hexDigits);
            if (phone.isEmpty()) phone = params.getOrDefault("phone", "");
            if (!params.getOrDefault("code", "").equals(sent.get(zone + " " + phone))) {
                JsonObject error = new JsonObject();
                error.addProperty("errno", 468);
                error.addProperty("msg", "验证码错误");
                return BackendServer.fail(-5, error.toString());
            }
            for (BackendServer.User other : server.users.values()) {
                if (other != user && phone.equals(other.phonenumber)) {
                    return BackendServer.fail(-6, "该手机已绑定其他账号");
                }
            }
            sent.remove(zone + " " + phone);
            user.phonenumber = phone;
            JsonObject answer = new JsonObject();
            answer.addProperty("phonenumber", params.get("phone"));
            return BackendServer.ok(answer);
        });
    }

    private static JsonObject smsError(int status, String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("detail", detail);
        return BackendServer.fail(status, error.toString());
    }
}
