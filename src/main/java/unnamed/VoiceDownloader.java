/*
 * Downloads voice files off the calling thread on one shared single-thread executor, so downloads
 * run one after another in the order they were asked for. Only after the whole file is written
 * does it set the message's local path and store the same path in the chat database; a failed
 * download is only logged and leaves both unchanged.
 */
package unnamed;

import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches received voice messages into the voice folder; the row's local path is set when the file
 * is there.
 */
public class VoiceDownloader {
    private static final VoiceDownloader instance = new VoiceDownloader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static VoiceDownloader getInstance() {
        return instance;
    }

    public void download(final ChatMessage2 message) {
        // Only urls starting with "http" are fetched; any other url returns without queueing work.
        if (StringUtils.isEmpty(message.url) || !message.url.startsWith("http")) {
            return;
        }
        executor.execute(() -> {
            // The file name is built from the url alone, so asking again for the same url writes
            // to the same file.
            File file = new File(FileUtil.AUDIO_DIR, FileUtil.toHashName(message.url) + "_" + FileUtil.getFileNameFromUrl(message.url));
            try (InputStream in = new URL(message.url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                message.setLocalPath(file.getPath());
                ChatDbHelper.updateColumn(message.userId, message.msgId, "local_path", file.getPath());
            } catch (Exception e) {
                ErrorLogger.logError("VoiceDownloader", e.toString());
            }
        });
    }
}
