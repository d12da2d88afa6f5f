package unnamed;

import com.mm.michat.app.MiChatApplication;

import java.io.File;

/**
 * The downloaded images, kept in the cache folder under the hash of their url.
 */
public class ImageDownloadManager {
    private static final ImageDownloadManager instance = new ImageDownloadManager();

    public static ImageDownloadManager getInstance() {
        return instance;
    }

    /** The image of the url when it was downloaded before, else null. */
    public File getCachedFile(String url) {
        File file = new File(new File(MiChatApplication.getInstance().getCacheDir(), "images"), Integer.toHexString(url.hashCode()));
        return file.exists() ? file : null;
    }
}
