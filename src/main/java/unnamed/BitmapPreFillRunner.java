/*
 * Fills Glide's bitmap stores ahead of need by draining a queue of sizes and configs on whichever
 * thread runs it. Each bitmap goes into the memory cache while that cache has room, otherwise into
 * the pool. cancel may be called from another thread to stop the loop.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Util;

/**
 * Allocates the queued bitmaps: into the memory cache while it has room, then into the pool.
 */
final class BitmapPreFillRunner implements Runnable {
    private final BitmapPool bitmapPool;
    private final MemoryCache memoryCache;
    private final PreFillQueue toPrefill;
    /**
     * Volatile so the run loop sees a cancel made on another thread; the loop checks it before
     * each bitmap, so one already being made is still placed.
     */
    private volatile boolean isCancelled;

    BitmapPreFillRunner(BitmapPool bitmapPool, MemoryCache memoryCache, PreFillQueue allocationOrder) {
        this.bitmapPool = bitmapPool;
        this.memoryCache = memoryCache;
        this.toPrefill = allocationOrder;
    }

    void cancel() {
        isCancelled = true;
    }

    @Override
    public void run() {
        while (!isCancelled && !toPrefill.isEmpty()) {
            PreFillType type = toPrefill.remove();
            // The bitmap is made before its destination is chosen, because its byte size decides
            // where it goes.
            Bitmap bitmap = Bitmap.createBitmap(type.getWidth(), type.getHeight(), type.getConfig());
            // Free room is the cache's max minus its current size. For example, 1 MB free cannot
            // take a 1080×1920 ARGB_8888 bitmap of 8,294,400 bytes, so that bitmap goes to the
            // pool.
            if (memoryCache.getMaxSize() - memoryCache.getCurrentSize() >= Util.getBitmapByteSize(bitmap)) {
                // A key around a fresh Object equals no other key, so these entries never replace
                // one another.
                memoryCache.put(new ObjectKey(new Object()), BitmapResource.obtain(bitmap, bitmapPool));
            } else {
                bitmapPool.put(bitmap);
            }
        }
    }
}
