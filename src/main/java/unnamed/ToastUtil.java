package unnamed;

import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {
    public static void show(String text) {
        if (!StringUtils.isEmpty(text)) {
            Toast.makeText(MiChatApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showText(String text) {
        show(text);
    }
}
