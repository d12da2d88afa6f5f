package unnamed;

import android.content.Intent;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;

/**
 * The session's end: when the backend no longer takes it, the user's data goes and the app starts
 * over from its launcher, which signs in again.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void onSessionExpired() {
        UserSession.getInstance().CleanSession();
        ToastUtil.show("登录已过期，请重新登录");
        MiChatApplication app = MiChatApplication.getInstance();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
