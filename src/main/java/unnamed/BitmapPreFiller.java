/*
 * Sizes and schedules a one-shot fill of the bitmap pool and the memory cache. preFill turns each
 * builder into a PreFillType. computeAllocation then splits the memory cache's free space plus the
 * pool's maximum size across those types, in proportion to their weights, giving a bitmap count
 * per type. The counts go to a BitmapPreFillRunner posted on the UI thread, and each new preFill
 * call cancels the runner kept from the previous call before replacing it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.VisibleForTesting;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.Util;

/**
 * Fills the {@link BitmapPool} and {@link MemoryCache} in anticipation of incoming requests.
 */
public final class BitmapPreFiller {
    private final MemoryCache memoryCache;
    private final BitmapPool bitmapPool;
    private final DecodeFormat decodeFormat;
    private BitmapPreFillRunner preFiller;

    public BitmapPreFiller(MemoryCache memoryCache, BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }

    private static int sizeOf(PreFillType type) {
        return Util.getBitmapByteSize(type.getWidth(), type.getHeight(), type.getConfig());
    }

    @VisibleForTesting
    public PreFillQueue computeAllocation(PreFillType... allocationOrder) {
        // This is the cache's free space, not its total size.
        long memoryCacheSize = memoryCache.getMaxSize() - memoryCache.getCurrentSize();
        long targetAvailablePoolSize = memoryCacheSize + bitmapPool.getMaxSize();
        int totalWeight = 0;

        for (PreFillType key : allocationOrder) {
            totalWeight = totalWeight + key.getWeight();
        }

        // With no types, totalWeight is 0, but the next loop never runs, so the queue comes back
        // empty. Example: a 4,000,000-byte target over weights 1 and 3 gives 1,000,000 bytes per
        // weight.
        float bytesPerWeight = (float) targetAvailablePoolSize / (float) totalWeight;
        Map<PreFillType, Integer> attributesToCount = new HashMap<>();

        for (PreFillType key : allocationOrder) {
            int bitmapSize = sizeOf(key);
            // Integer division floors the count. At 1,000,000 bytes per weight, a 100x100
            // ARGB_8888 bitmap of 40,000 bytes gets 25 bitmaps at weight 1 and 75 at weight 3.
            int bitmapCount = Math.round((float) key.getWeight() * bytesPerWeight) / bitmapSize;
            attributesToCount.put(key, bitmapCount);
        }

        return new PreFillQueue(attributesToCount);
    }

    public void preFill(PreFillType.Builder... bitmapAttributeBuilders) {
        if (preFiller != null) {
            preFiller.cancel();
        }

        PreFillType[] bitmapAttributes = new PreFillType[bitmapAttributeBuilders.length];

        for (int i = 0; i < bitmapAttributeBuilders.length; ++i) {
            PreFillType.Builder builder = bitmapAttributeBuilders[i];
            // Builders without a config are changed in place: PREFER_ARGB_8888 gives ARGB_8888,
            // and any other format gives RGB_565.
            if (builder.getConfig() == null) {
                builder.setConfig(this.decodeFormat == DecodeFormat.PREFER_ARGB_8888 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            }

            bitmapAttributes[i] = builder.build();
        }

        PreFillQueue allocation = this.computeAllocation(bitmapAttributes);
        this.preFiller = new BitmapPreFillRunner(this.bitmapPool, this.memoryCache, allocation);
        Util.postOnUiThread(this.preFiller);
    }
}
