package com.mm.michat.utils;

import com.mm.michat.app.MiChatApplication;

import java.io.File;

/**
 * The app's folders under its external files dir (its files dir when there is none).
 */
public class FileUtil {
    public static final String[] DIRS = {"image", "video", "voice", "log"};
    public static final String VIDEO_DIR = "video";

    /**
     * Makes the app's folders; runs once at start-up.
     */
    public static void m() {
        File root = root();
        for (String dir : DIRS) {
            new File(root, dir).mkdirs();
        }
    }

    private static File root() {
        File root = MiChatApplication.getInstance().getExternalFilesDir(null);
        return root == null ? MiChatApplication.getInstance().getFilesDir() : root;
    }

    /** The path of one of the app's folders. */
    public static String getDirPath(String dir) {
        return new File(root(), dir).getPath();
    }
}
