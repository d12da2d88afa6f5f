/*
 * Downloads images through Glide on a background executor, copies each one into an "images" folder
 * under the app's cache directory, and hands the file back on the main thread. Cached files are
 * named by the hex of the url's String.hashCode. getCachedFile only checks that such a file
 * exists. The single shared instance comes from getInstance.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import com.bumptech.glide.Glide;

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
        File file = cacheFile(url);
        return file.exists() ? file : null;
    }

    private File cacheFile(String url) {
        // Example: a url whose hashCode is -1 gives the name ffffffff. Different urls with the
        // same hash share one file.
        return new File(new File(MiChatApplication.getInstance().getCacheDir(), "images"), Integer.toHexString(url.hashCode()));
    }

    private void storeInCache(String url, File source) {
        File target = cacheFile(url);
        // The copy goes into a .tmp file and is then renamed, so getCachedFile never finds a
        // half-written file. If the copy or the rename fails, the temp file is deleted and no
        // cache entry is made.
        File temp = new File(target.getPath() + ".tmp");
        target.getParentFile().mkdirs();
        if (!FileUtil.copyFile(source.getPath(), temp.getPath()) || !temp.renameTo(target)) {
            temp.delete();
        }
    }

    /**
     * Callbacks are posted here so they run on the main thread and may touch the ImageView.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadCallback {
        void onDownloaded(File file, ImageView imageView, String url);
    }

    public void download(final String url, final ImageView imageView, final DownloadCallback callback) {
        // When StringUtils.isEmpty(url) holds, the method returns at once and the callback is
        // never called.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this background thread until Glide has the file. The callback
                    // receives Glide's file, not the cached copy.
                    final File file = Glide.with(MiChatApplication.getInstance()).downloadOnly().load(url).submit().get();
                    storeInCache(url, file);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloaded(file, imageView, url);
                        }
                    });
                } catch (Exception e) {
                    // Any failure is only logged; the callback is not called in that case.
                    AppLog.e("download " + url + ": " + e.getMessage());
                }
            }
        });
    }
}
