package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.trtc.base.TRTCBaseActivity;

/**
 * Starts calls from the chat and live screens.
 */
public class ChatErrorHandler {

    /** Opens the call screen for the user, showing the given name and photo. */
    public static void startCall(Context context, int mode, String userId, String source, String extra, String nickName, String headpho) {
        Intent intent = new Intent(context, TRTCBaseActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("nickname", nickName);
        intent.putExtra("headpho", headpho);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
