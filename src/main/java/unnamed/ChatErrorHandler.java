package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Places a video call to a host through the backend; a refusal shows the backend's message.
 */
public class ChatErrorHandler {
    public static void startCall(Context context, int mode, String userId, String source, String roomId, String nickname, String headpho) {
        Map<String, String> params = new HashMap<>();
        params.put("touserid", userId);
        params.put("calltype", String.valueOf(mode));
        params.put("source", source);
        params.put("roomid", roomId);
        NetworkClient.getInstance().postText("/call/start", params, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                AppLog.log("call", "calling " + nickname);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
