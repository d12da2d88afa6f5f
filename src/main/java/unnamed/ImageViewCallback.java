/*
 * Callback that loads content into the ImageView it receives.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageViewCallback {
    void loadInto(ImageView imageView);
}
