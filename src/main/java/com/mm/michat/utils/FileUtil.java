package com.mm.michat.utils;

import com.mm.michat.app.MiChatApplication;

import java.io.File;

/**
 * The app's folders under its external files dir (its files dir when there is none).
 */
public class FileUtil {
    public static final String[] DIRS = {"image", "video", "voice", "log"};

    /**
     * Makes the app's folders; runs once at start-up.
     */
    public static void m() {
        File root = MiChatApplication.getInstance().getExternalFilesDir(null);
        if (root == null) {
            root = MiChatApplication.getInstance().getFilesDir();
        }
        for (String dir : DIRS) {
            new File(root, dir).mkdirs();
        }
    }

    /** The file at path, or null for an empty path. */
    public static File getFile(String path) {
        return path == null || path.isEmpty() ? null : new File(path);
    }
}
