package unnamed;

import com.mm.michat.app.MiChatApplication;

/**
 * Folders of the app's storage.
 */
public class StoragePathProvider {
    public static String getCachePath() {
        return MiChatApplication.getInstance().getCacheDir().getPath();
    }
}
