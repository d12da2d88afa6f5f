/*
 * Plays a system sound of a RingtoneManager type and keeps the last Ringtone in a static field so
 * isPlaying can report on it.
 */
package unnamed;

import android.media.Ringtone;
import android.media.RingtoneManager;

import com.mm.michat.app.MiChatApplication;

/**
 * Plays the system's notification sound for new messages.
 */
public class SoundPlayer {
    public static final int newMessageSound = RingtoneManager.TYPE_NOTIFICATION;
    private static Ringtone ringtone;

    public static boolean isPlaying() {
        return ringtone != null && ringtone.isPlaying();
    }

    public static void play(int type) {
        // Each call replaces the stored ringtone, which is null when no sound is available for the
        // type.
        ringtone = RingtoneManager.getRingtone(MiChatApplication.getInstance(), RingtoneManager.getDefaultUri(type));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
