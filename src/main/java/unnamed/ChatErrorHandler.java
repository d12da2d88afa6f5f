package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.login.entity.UserSession;
import com.mm.michat.trtc.base.TRTCBaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts calls from the chat and live screens.
 */
public class ChatErrorHandler {

    /**
     * Places the call through the backend, then opens the call screen showing the given name and
     * photo; a refusal shows the backend's message.
     */
    public static void startCall(final Context context, int mode, final String userId, String source, String roomId, final String nickName, final String headpho) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("touserid", userId);
        params.put("calltype", String.valueOf(mode));
        params.put("source", source);
        params.put("roomid", roomId);
        NetworkClient.getInstance().postText("/call/start", params, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Intent intent = new Intent(context, TRTCBaseActivity.class);
                intent.putExtra("userid", userId);
                intent.putExtra("nickname", nickName);
                intent.putExtra("headpho", headpho);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.show(msg);
                // -4: the host is in another call, someone was quicker
                if (code == -4) {
                    EventBus.getDefault().post(new CallBusyEvent(5));
                }
            }
        });
    }

    /** Ends the call with the user at the backend, which frees a called host for other callers. */
    public static void endCall(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("touserid", userId);
        NetworkClient.getInstance().postText("/call/end", params, false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int code, String msg) {
                AppLog.e("/call/end " + code + " " + msg);
            }
        });
    }
}
