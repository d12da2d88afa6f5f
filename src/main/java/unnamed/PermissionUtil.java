package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtil {

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions, showing the rationale first where Android says to; the answer
     * reaches the activity's onPermissionsGranted/Denied.
     */
    public static void requestPermission(Activity activity, String rationale, int requestCode, String[] permissions) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }
}
