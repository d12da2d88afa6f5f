/*
 * Shows short toasts. Most variants go through show(String), which uses the application context so
 * the toast doesn't depend on any activity.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;
import android.content.Context;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(MiChatApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) { show(msg); }

    public static void showMessage(String msg) { show(msg); }

    /** A centred toast; the icon is the caller's drawable. */
    public static void showWithIcon(String msg, int iconRes) {
        Toast toast = Toast.makeText(MiChatApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets puts the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public static void showText(String text) {
        show(text);
    }


    public static void showSuccess(String msg) {
        show(msg);
    }


    public static void show(Context context, String msg) {
        // A null context falls back to the application.
        Toast.makeText(context == null ? MiChatApplication.getInstance() : context, msg, Toast.LENGTH_SHORT).show();
    }
}
