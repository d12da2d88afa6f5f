package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import pub.devrel.easypermissions.EasyPermissions;
import android.content.DialogInterface;
import androidx.fragment.app.Fragment;
import java.util.Arrays;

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


    /**
     * Asks for the permissions on behalf of the fragment, whose onRequestPermissionsResult gets
     * the answer under requestCode. After an earlier refusal the rationale is shown first; declining
     * it answers as a refusal.
     */
    public static void requestPermissions(final Fragment fragment, String rationale, final int requestCode, final String... permissions) {
        boolean explain = false;
        for (String permission : permissions) {
            explain |= fragment.shouldShowRequestPermissionRationale(permission);
        }
        if (!explain) {
            fragment.requestPermissions(permissions, requestCode);
            return;
        }
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(fragment.requireContext());
        builder.setMessage(rationale);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fragment.requestPermissions(permissions, requestCode);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int[] denied = new int[permissions.length];
                Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                fragment.onRequestPermissionsResult(requestCode, permissions, denied);
            }
        });
        builder.show();
    }
}
