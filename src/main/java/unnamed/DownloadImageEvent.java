/*
 * Holds an action string plus either a text payload or an image payload; each constructor fills
 * only its own fields and leaves the others null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An action for the live screens, with its data.
 */
public class DownloadImageEvent {
    public String action;
    public String data;

    public DownloadImageEvent() {
    }

    public DownloadImageEvent(String action) {
        this.action = action;
    }

    public DownloadImageEvent(String action, String data) {
        this.action = action;
        this.data = data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Image fields, set only by the four-argument constructor; no setter touches them.
     */
    public String url;
    public ImageView imageView;
    public Bitmap bitmap;

    /**
     * data stays null here.
     */
    public DownloadImageEvent(String action, String url, ImageView imageView, Bitmap bitmap) {
        this.action = action;
        this.url = url;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }
}
