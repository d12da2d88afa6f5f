package unnamed;

import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(MiChatApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }
}
