/*
 * Reads the app's package info, version code and screen height through the application instance.
 */
package unnamed;

import android.content.pm.PackageInfo;

import com.mm.michat.app.MiChatApplication;

public class AppInfoUtils {
    /** The app's package info, null when it cannot be read. */
    public static PackageInfo get() {
        try {
            MiChatApplication app = MiChatApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        try {
            MiChatApplication app = MiChatApplication.getInstance();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // The same catch-all applies here: 0 stands for a version that could not be read.
            return 0;
        }
    }


    /** The screen's height in pixels. */
    public static int getScreenHeight() {
        // Uses the application's display metrics, not those of a particular window.
        return MiChatApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
