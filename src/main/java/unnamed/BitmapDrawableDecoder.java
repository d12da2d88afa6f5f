/*
 * Adapts a decoder that yields a Bitmap into one that yields a BitmapDrawable, reusing the wrapped
 * decoder for both the support check and the decode. The wrapped result is wrapped with the stored
 * Resources, and the drawable is built only when the resource is read.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final Resources resources;
    private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

    public BitmapDrawableDecoder(Context context, ResourceDecoder<DataType, Bitmap> decoder) {
        this(context.getResources(), decoder);
    }

    /**
     * Kept for older callers; the pool argument is not used, and the call goes on to the
     * two-argument constructor.
     */
    @Deprecated
    public BitmapDrawableDecoder(Resources resources, BitmapPool bitmapPool, ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        this(resources, bitmapDecoder);
    }

    /**
     * Both arguments are checked for null here, so a missing Resources or decoder fails at
     * construction rather than during a later decode.
     */
    public BitmapDrawableDecoder(@NonNull Resources resources, @NonNull ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapDecoder = Preconditions.checkNotNull(bitmapDecoder);
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
        return this.bitmapDecoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height, @NonNull Options options) throws IOException {
        // Width, height and options are passed through unchanged, so any sizing or downsampling is
        // decided wholly by the wrapped decoder.
        Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height, options);
        return LazyBitmapDrawableResource.obtain(this.resources, bitmapResource);
    }
}
