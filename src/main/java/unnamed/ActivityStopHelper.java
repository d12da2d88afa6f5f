package unnamed;

import android.content.Context;

public class ActivityStopHelper {
    /** After repeated play failures: frees the image memory the stopped players left. */
    public static void handle(Context context) {
        MemoryCleaner.clear(context);
    }
}
