/*
 * Tests Glide building blocks under Robolectric. A decoder wraps another decoder's Bitmap in a
 * BitmapDrawable, and a pre-filler splits free cache and pool space among bitmap types by weight.
 * A downsampling blur and a sepia transformation's cache key, hash and text form are checked too.
 * Bitmaps are created in memory, and BitmapPoolAdapter is passed wherever a pool is required.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GlidePiecesTest {
    private static final int KIB = 1024;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void decodesBitmapIntoDrawable() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The wrapped decoder accepts only the source x and always returns the same bitmap, so
        // handles and decode results can be traced back to it.
        ResourceDecoder<String, Bitmap> bitmaps = new ResourceDecoder<String, Bitmap>() {
            @Override
            public boolean handles(String source, Options options) {
                return source.equals("x");
            }

            @Override
            public Resource<Bitmap> decode(String source, int width, int height, Options options) {
                return BitmapResource.obtain(bitmap, new BitmapPoolAdapter());
            }
        };
        BitmapDrawableDecoder<String> decoder = new BitmapDrawableDecoder<>(context, bitmaps);

        assertTrue(decoder.handles("x", new Options()));
        assertFalse(decoder.handles("y", new Options()));
        BitmapDrawable drawable = decoder.decode("x", 4, 4, new Options()).get();
        assertSame(bitmap, drawable.getBitmap());
        // A null Resources is rejected at construction.
        assertThrows(NullPointerException.class, () -> new BitmapDrawableDecoder<>((Resources) null, bitmaps));
    }

    @Test
    public void computesPreFillPlanAndFillsCacheThenPool() {
        // 160 KiB cache with 64 KiB used plus a 64 KiB pool leave 160 KiB; 64x64 ARGB is 16 KiB.
        LruResourceCache cache = new LruResourceCache(160 * KIB);
        // A 128x128 ARGB_8888 bitmap takes 128*128*4 = 64 KiB, leaving 96 KiB of the cache free.
        cache.put(new ObjectKey("used"), BitmapResource.obtain(
                Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888), new BitmapPoolAdapter()));
        LruBitmapPool pool = new LruBitmapPool(64 * KIB);
        BitmapPreFiller preFiller = new BitmapPreFiller(cache, pool, DecodeFormat.PREFER_ARGB_8888);

        PreFillType light = new PreFillType.Builder(64).setConfig(Bitmap.Config.ARGB_8888).build();
        PreFillType heavy = new PreFillType.Builder(64).setConfig(Bitmap.Config.ARGB_8888).setWeight(3).build();
        // Free space is 96 + 64 = 160 KiB, split by weight 1:3 into 40 and 120 KiB. At 16 KiB per
        // bitmap that gives 2 light (40/16 rounded down) and 7 heavy (120/16 rounded down).
        PreFillQueue plan = preFiller.computeAllocation(light, heavy);
        Map<PreFillType, Integer> counts = new HashMap<>();
        while (!plan.isEmpty()) {
            counts.merge(plan.remove(), 1, Integer::sum);
        }
        assertEquals(2, (int) counts.get(light));
        assertEquals(7, (int) counts.get(heavy));

        // Pre-filling runs on the main looper, so the looper is idled before checking that both
        // the cache and the pool are full.
        preFiller.preFill(new PreFillType.Builder(64));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(160 * KIB, cache.getCurrentSize());
        assertEquals(64 * KIB, pool.getCurrentSize());
    }

    @Test
    public void blursDownsampledBitmap() {
        Bitmap source = Bitmap.createBitmap(101, 50, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        for (int x = 0; x < 25; x++) {
            for (int y = 0; y < 50; y++) {
                source.setPixel(x, y, Color.BLACK);
            }
        }

        // Sampling 2 halves each side with integer division, so 101x50 becomes 50x25.
        Bitmap blurred = new BlurTransformation(10, 2).transform(context, new BitmapPoolAdapter(), source, 101, 50);

        assertEquals(50, blurred.getWidth());
        assertEquals(25, blurred.getHeight());
        // The black/white edge is smeared over many pixels, which downscaling alone does not do.
        int grey = 0;
        // Row 12 is near the middle of the 25-row result; a pixel counts as grey when its red
        // channel lies strictly between 20 and 235.
        for (int x = 0; x < 50; x++) {
            int red = Color.red(blurred.getPixel(x, 12));
            grey += red > 20 && red < 235 ? 1 : 0;
        }
        assertTrue("grey pixels: " + grey, grey >= 8);
        // Equality depends on both radius and sampling.
        assertEquals(new BlurTransformation(10, 2), new BlurTransformation(10, 2));
        assertNotEquals(new BlurTransformation(10, 2), new BlurTransformation(10, 1));
    }

    @Test
    public void sepiaKeyCarriesIntensity() throws Exception {
        SepiaFilterTransformation sepia = new SepiaFilterTransformation(0.5f);
        MessageDigest actual = MessageDigest.getInstance("SHA-256");
        // The key written to the digest must equal the UTF-8 bytes of the expected string, which
        // ends with the intensity 0.5.
        sepia.updateDiskCacheKey(actual);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation.10.5"
                .getBytes(StandardCharsets.UTF_8));

        // ISO-8859-1 maps each byte to exactly one char, so comparing the two strings compares the
        // digests byte for byte.
        assertEquals(new String(expected.digest(), StandardCharsets.ISO_8859_1),
                new String(actual.digest(), StandardCharsets.ISO_8859_1));
        assertEquals(895516070, sepia.hashCode());
        assertEquals("SepiaFilterTransformation(intensity=0.5)", sepia.toString());
    }
}
