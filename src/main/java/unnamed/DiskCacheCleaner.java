package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.mm.michat.utils.FileUtil;

/**
 * Empties the image cache and a cache folder (call from a background thread).
 */
public class DiskCacheCleaner {
    public static void clean(Context context, String path) {
        Glide.get(context).clearDiskCache();
        FileUtil.deleteRecursive(path);
    }
}
