package unnamed;

import android.content.pm.PackageInfo;

import com.mm.michat.app.MiChatApplication;

public class AppInfoUtils {
    public static int getVersionCode() {
        try {
            MiChatApplication app = MiChatApplication.getInstance();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
