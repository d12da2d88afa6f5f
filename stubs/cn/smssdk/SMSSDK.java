// Stand-in for MobTech's SMS SDK (cn.smssdk): asks the SMS service stand-in (stubs/backend/PhoneRoutes) to send a code and reports to the handlers.
package cn.smssdk;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.NetworkClient;
import unnamed.ResultCallback;

/**
 * Unlike MobTech's SDK, which sends codes through its own SMS service, this stub posts the zone,
 * phone and channel to /smssdk/send through the app's NetworkClient and reports the outcome to
 * every registered handler.
 */
public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int EVENT_GET_VOICE_VERIFICATION_CODE = 8;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        send(EVENT_GET_VERIFICATION_CODE, country, phone, "sms");
    }

    public static void getVoiceVerifyCode(String country, String phone) {
        send(EVENT_GET_VOICE_VERIFICATION_CODE, country, phone, "voice");
    }

    /** A failure's message is the service's JSON {status, detail}. */
    private static void send(final int event, String country, String phone, String channel) {
        Map<String, String> params = new HashMap<>();
        params.put("zone", country);
        params.put("phone", phone);
        params.put("channel", channel);
        NetworkClient.getInstance().post("/smssdk/send", params, JsonElement.class, new ResultCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, RESULT_COMPLETE, true);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, RESULT_ERROR, new Throwable(msg));
                }
            }
        });
    }
}
