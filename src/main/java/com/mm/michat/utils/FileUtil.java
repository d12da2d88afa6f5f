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

    /** The last path part of the url without its query, or "" when it names no file. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url.split("[?#]")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.contains(".") ? name : "";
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
