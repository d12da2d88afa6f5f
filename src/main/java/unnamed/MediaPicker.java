/*
 * Launches PictureSelector for a single gallery image or a camera-recorded video through one
 * shared instance. The chosen media come back to the calling activity's result handling under the
 * request code it passed in. The gallery's thumbnails and previews are drawn by a Glide-backed
 * engine held by that instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Opens PictureSelector's gallery; the chosen media come back in onActivityResult.
 */
public class MediaPicker {
    /**
     * Created while the class initializes, and glideEngine is set during that construction, so it
     * is ready before any pick call.
     */
    private static final MediaPicker instance = new MediaPicker();

    public static MediaPicker getInstance() {
        return instance;
    }

    /** One image, returned for requestCode. */
    public void pickImage(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(glideEngine)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(requestCode);
    }

    /**
     * Runs the same gallery flow as pickImage: images only, single selection.
     */
    public void pickPhoto(Activity activity, int requestCode) {
        pickImage(activity, requestCode);
    }

    /** A video recorded with the camera, returned for requestCode. */
    public void recordVideo(Activity activity, int requestCode) {
        // Unlike pickImage, this sets no image engine and uses forResultActivity.
        PictureSelector.create(activity).openCamera(SelectMimeType.ofVideo()).forResultActivity(requestCode);
    }

    /** The gallery's thumbnails and previews, loaded by Glide. */
    private final ImageEngine glideEngine = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // override makes Glide load the image at the given size, for example 200 by 200,
            // instead of at full size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        // Pausing and resuming act on every Glide request tied to the context, not only on this
        // engine's requests.
        @Override
        public void pauseRequests(Context context) {
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    };
}
