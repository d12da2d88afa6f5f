package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ActivityStopHelper {

    /** Frees the images held in memory. */
    public static void clearCache(Context context) {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
