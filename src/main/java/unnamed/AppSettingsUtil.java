package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;

public class AppSettingsUtil {

    /**
     * The name of the process with this pid, or null when it is not found.
     */
    public static String getProcessName(int pid) {
        ActivityManager manager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * A meta-data value of the application from the manifest, or "" when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e(e.getMessage());
        }
        return "";
    }

    /** The class name of the screen on top, "" when none is. */
    public static String getTopActivityName(Context context) {
        Activity top = ActivityTracker.getInstance().getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }

    public static void showTip(String text) {
        ToastUtil.show(text);
    }

    /** A tip of a kind (the kind's draft is kept by ChatDraftUtil). */
    public static void showTypedTip(String type, String text) {
        ToastUtil.show(text);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shows the unread count on the badge ("99+" above 99), or hides it for none. */
    public static void setMsgNum(TextView msgView, int num) {
        msgView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
