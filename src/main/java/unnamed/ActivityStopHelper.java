package unnamed;

import android.content.Context;
import android.content.Intent;
import com.mm.michat.chat.service.QuickSendServer;

public class ActivityStopHelper {
    /** After repeated play failures: frees the image memory the stopped players left. */
    public static void handle(Context context) {
        MemoryCleaner.clear(context);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, QuickSendServer.class));
    }
}
