package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/** Asks the system for a photo from the gallery or a recorded video, answered to the activity's result. */
public class MediaPicker {
    private static final MediaPicker instance = new MediaPicker();

    public static MediaPicker getInstance() {
        return instance;
    }

    public void pickPhoto(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    public void recordVideo(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), requestCode);
    }
}
