package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The bitmap of a background image load, for its view.
 */
public class ImageBitmapEvent {
    public String url;
    public ImageView imageView;
    public Bitmap bitmap;

    public ImageBitmapEvent(String url, ImageView imageView, Bitmap bitmap) {
        this.url = url;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }
}
