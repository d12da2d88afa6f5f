package unnamed;

import android.content.Context;
import android.content.Intent;
import com.mm.michat.chat.service.QuickSendServer;
import com.bumptech.glide.Glide;

public class ActivityStopHelper {
    /** After repeated play failures: frees the image memory the stopped players left. */
    public static void handle(Context context) {
        MemoryCleaner.clear(context);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, QuickSendServer.class));
    }


    /** Frees the images held in memory. */
    public static void clearCache(Context context) {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
