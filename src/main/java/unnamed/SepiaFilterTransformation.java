/*
 * Applies a GPU sepia tone filter with a chosen intensity as a Glide image transformation, with
 * intensity 1 as the default. The disk cache key, equals and hashCode all depend on the intensity,
 * so results at different intensities are kept apart.
 */
package unnamed;

import java.security.MessageDigest;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

public class SepiaFilterTransformation extends GPUFilterTransformation {

  private static final int VERSION = 1;
  private static final String ID =
      "jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation." + VERSION;

  private float intensity;

  public SepiaFilterTransformation() {
    this(1f);
  }

  public SepiaFilterTransformation(float intensity) {
    super(new GPUImageSepiaToneFilter());
    this.intensity = intensity;
    ((GPUImageSepiaToneFilter) getFilter()).setIntensity(this.intensity);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The key is ID with the intensity text appended, so intensity 1 appends "1.0".
    messageDigest.update((ID + intensity).getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SepiaFilterTransformation
        && Float.compare(((SepiaFilterTransformation) o).intensity, intensity) == 0;
  }

  @Override
  public int hashCode() {
    // Equal intensities give equal hashes. Intensity 1 gives 895516065 plus 10.
    return 895516065 + (int) (intensity * 10);
  }

  @Override
  public String toString() {
    return "SepiaFilterTransformation(intensity=" + intensity + ")";
  }
}
