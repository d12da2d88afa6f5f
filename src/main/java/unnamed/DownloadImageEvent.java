package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image finished downloading for a view; action says what it is for.
 */
public class DownloadImageEvent {
    public String action;
    public String url;
    public ImageView imageView;
    public Bitmap bitmap;

    public DownloadImageEvent(String action, String url, ImageView imageView, Bitmap bitmap) {
        this.action = action;
        this.url = url;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }
}
