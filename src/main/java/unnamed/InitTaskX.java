package unnamed;

import android.content.Context;

import com.mm.michat.login.entity.UserSession;

/**
 * Binds the chat session to the signed-in user of an earlier launch.
 */
public class InitTaskX extends Task {
    @Override
    public void run(Context context) {
        String userid = UserSession.getInstance().getUserid();
        if (!StringUtils.isEmpty(userid)) {
            ChatSessionHelper.getInstance().bindUser(context, userid);
        }
    }
}
