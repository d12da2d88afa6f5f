package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context == null ? MiChatApplication.getInstance() : context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        show(null, msg);
    }

    public static void showText(String msg) {
        show(null, msg);
    }
}
