package unnamed;

import com.mm.michat.app.MiChatApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends notes for error reports to log/error.log in the app's files.
 */
public class ErrorLogger {

    public static void log(String tag, String msg) {
        File root = MiChatApplication.getInstance().getExternalFilesDir(null);
        if (root == null) {
            root = MiChatApplication.getInstance().getFilesDir();
        }
        File file = new File(root, "log/error.log");
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            AppLog.e("ErrorLogger: " + e.getMessage());
        }
    }
}
