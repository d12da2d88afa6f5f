/*
 * Logs the saved user into Tencent IM when both a user id and a signature are stored; otherwise it
 * does nothing.
 */
package unnamed;

import android.content.Context;

import com.mm.michat.login.entity.UserSession;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Logs the stored user in to the IM.
 */
public class InitTaskN extends Task {
    @Override
    public void run(Context context) {
        String userid = UserSession.getInstance().getUserid();
        String usersig = UserSession.getInstance().getUsersig();
        if (StringUtils.isEmpty(userid) || StringUtils.isEmpty(usersig)) {
            return;
        }
        // The result arrives asynchronously through the callback. Success logs the logged-in user
        // and failure logs the code and description. Neither case retries.
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                AppLog.info("IM", "login " + V2TIMManager.getInstance().getLoginUser());
            }

            @Override
            public void onError(int code, String desc) {
                AppLog.e("IM login failed " + code + " " + desc);
            }
        });
    }
}
