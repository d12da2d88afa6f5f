package com.mm.michat.utils;

import com.mm.michat.app.MiChatApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The app's folders under its external files dir (its files dir when there is none).
 */
public class FileUtil {
    public static final String[] DIRS = {"image", "video", "voice", "log"};
    public static final File CACHE_DIR = MiChatApplication.getInstance().getCacheDir();
    /** Where recorded videos and picked pictures go, and where voice messages go. */
    public static final String MEDIA_DIR = root() + "/video/";
    public static final String AUDIO_DIR = root() + "/voice/";

    private static File root() {
        File root = MiChatApplication.getInstance().getExternalFilesDir(null);
        return root == null ? MiChatApplication.getInstance().getFilesDir() : root;
    }

    /** Deletes the file or folder with everything in it. */
    public static void deleteRecursive(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child.getPath());
            }
        }
        file.delete();
    }

    /** Deletes the recorded media files. */
    public static void clearTempFiles() {
        File[] files = new File(MEDIA_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The last path segment of a url, without its query. */
    public static String getFileNameFromUrl(String url) {
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Makes the app's folders; runs once at start-up.
     */
    public static void makeAppDirs() {
        File root = MiChatApplication.getInstance().getExternalFilesDir(null);
        if (root == null) {
            root = MiChatApplication.getInstance().getFilesDir();
        }
        for (String dir : DIRS) {
            new File(root, dir).mkdirs();
        }
    }

    public static final String VIDEO_DIR = "video";

    /** The path of one of the app's folders. */
    public static String getDirPath(String dir) {
        return new File(root(), dir).getPath();
    }


    /** The file at path, or null for an empty path. */
    public static File getFile(String path) {
        return path == null || path.isEmpty() ? null : new File(path);
    }


    /** A file name made from the text's MD5. */
    public static String toHashName(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
