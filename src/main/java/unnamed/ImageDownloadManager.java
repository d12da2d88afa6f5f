package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.app.MiChatApplication;

import java.io.File;

/**
 * Downloads images to files in the background and hands each file back on the main thread.
 */
public class ImageDownloadManager {
    private static final ImageDownloadManager instance = new ImageDownloadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadCallback {
        void onDownloaded(File file, ImageView imageView, String url);
    }

    public static ImageDownloadManager getInstance() {
        return instance;
    }

    public void download(final String url, final ImageView imageView, final DownloadCallback callback) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = Glide.with(MiChatApplication.getInstance()).downloadOnly().load(url).submit().get();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloaded(file, imageView, url);
                        }
                    });
                } catch (Exception e) {
                    AppLog.e("download " + url + ": " + e.getMessage());
                }
            }
        });
    }
}
