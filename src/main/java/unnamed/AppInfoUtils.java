package unnamed;

import com.mm.michat.app.MiChatApplication;

public class AppInfoUtils {

    /** The screen's height in pixels. */
    public static int getScreenHeight() {
        return MiChatApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
