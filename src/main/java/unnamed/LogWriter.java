/*
 * Appends one timestamped line per call to live.log in the app's files directory, opening and
 * closing the file each time.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends lines to the app's log file (files/live.log), kept for tracing the live features.
 */
public class LogWriter {
    /**
     * Synchronized so lines from different threads never interleave; a write error is only logged,
     * never thrown.
     */
    public static synchronized void write(String tag, String msg) {
        File file = new File(MiChatApplication.getInstance().getFilesDir(), "live.log");
        try (FileWriter writer = new FileWriter(file, true)) {
            // Each line reads: local date and time, a space, the tag, a colon, the message, then a
            // newline.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            AppLog.e("LogWriter: " + e.getMessage());
        }
    }
}
