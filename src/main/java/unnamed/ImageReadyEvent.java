package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image loaded in the background is ready for its view.
 */
public class ImageReadyEvent {
    public String url;
    public ImageView imageView;
    public Bitmap bitmap;

    public ImageReadyEvent(String url, ImageView imageView, Bitmap bitmap) {
        this.url = url;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }
}
