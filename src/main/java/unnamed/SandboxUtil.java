package unnamed;

import android.os.Build;

public class SandboxUtil {

    /**
     * From Android 10 on, apps see shared files only through copies in their own sandbox.
     */
    public static boolean isSandboxed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
