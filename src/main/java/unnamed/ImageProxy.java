package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A queue of image frames that a camera or converter writes into.
 */
public interface ImageProxy {
    @Nullable
    ImageFrame acquireLatestImage();

    interface OnImageAvailableListener {
        void onImageAvailable(@NonNull ImageProxy imageProxy);
    }
}
