/*
 * Clears Glide's in-memory image cache, and does nothing when no context is given.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

public class MemoryCleaner {
    /** Drops the image memory cache. */
    public static void clear(Context context) {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
