package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.chat.service.QuickSendServer;

/**
 * Stops the app's work that writes files before they are deleted: the quick-send service.
 */
public class ActivityStopHelper {
    public static void stop(Context context) {
        context.stopService(new Intent(context, QuickSendServer.class));
    }
}
