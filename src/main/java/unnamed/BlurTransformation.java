/*
 * Shrinks the incoming bitmap by the sampling factor onto a pooled ARGB_8888 bitmap, then blurs
 * that copy with FastBlur and returns it. The requested output size is ignored, so the result is
 * the source size divided by sampling. Radius and sampling feed the disk cache key, equals and
 * hashCode, so two instances with the same pair count as the same transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.security.MessageDigest;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import jp.wasabeef.glide.transformations.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;

public class BlurTransformation extends BitmapTransformation {

  private static final int VERSION = 1;
  private static final String BLUR_ID =
      "jp.wasabeef.glide.transformations.BlurTransformation." + VERSION;
  private static int MAX_RADIUS = 25;
  private static int DEFAULT_DOWN_SAMPLING = 1;

  private int radius;
  private int sampling;

  public BlurTransformation() {
    // Default is radius 25 with no downscaling, i.e. a full-size bitmap blurred at MAX_RADIUS.
    this(MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
  }

  public BlurTransformation(int radius) {
    this(radius, DEFAULT_DOWN_SAMPLING);
  }

  public BlurTransformation(int radius, int sampling) {
    this.radius = radius;
    this.sampling = sampling;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // With radius 25 and sampling 1 the key ends in "25.1"; the dot keeps radius 1 with sampling
    // 11 ("1.11") apart from radius 11 with sampling 1 ("11.1").
    messageDigest.update(
        (BLUR_ID + radius + "." + sampling).getBytes(CHARSET));
  }

  @Override
  public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                          @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    int width = toTransform.getWidth();
    int height = toTransform.getHeight();
    // Integer division truncates: 1081x1920 with sampling 4 gives 270x480. Sampling must be at
    // least 1, because 0 throws ArithmeticException here.
    int scaledWidth = width / sampling;
    int scaledHeight = height / sampling;

    Bitmap bitmap = pool.get(scaledWidth, scaledHeight,
        Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(bitmap);
    // Scaling by 1/sampling lets the full-size source, drawn at 0,0, exactly cover the smaller
    // bitmap. FILTER_BITMAP_FLAG smooths the shrink instead of just dropping pixels.
    canvas.scale(1 / (float)sampling, 1 / (float)sampling);
    Paint paint = new Paint();
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap(toTransform, 0, 0, paint);

    bitmap = FastBlur.blur(bitmap, radius, true);

    return bitmap;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BlurTransformation) {
      BlurTransformation other = (BlurTransformation) o;
      return other.radius == radius && other.sampling == sampling;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal objects hash alike; radius 25 and sampling 1
    // give 737538620.
    return 737513610 + radius * 1000 + sampling * 10;
  }

  @Override
  public String toString() {
    return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
  }
}
