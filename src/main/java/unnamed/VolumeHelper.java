/*
 * Holds one MediaPlayer and one ToneGenerator in static fields shared by all callers. play, stop
 * and isPlaying are synchronized on the class, and play stops any earlier player first, so at most
 * one voice plays at a time. The player field is nulled on completion, on error or on failure, and
 * isPlaying reports exactly that field. Tones use a generator on the music stream that is created
 * on first use.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;

import com.mm.michat.app.MiChatApplication;

/**
 * Plays a host's voice signature, one at a time, and the short prompt tones of the tab.
 */
public class VolumeHelper {
    public static final int channelA = ToneGenerator.TONE_PROP_BEEP;
    public static final int channelB = ToneGenerator.TONE_PROP_ACK;
    private static MediaPlayer player;
    private static ToneGenerator toneGenerator;
    private static int musicVolume;

    /** Plays the url; the listener hears index on completion or error. */
    public static synchronized void play(String source, final int index, final PlayStateListener listener) {
        // The previous player is released before a new one is made, so two voices never overlap.
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(source);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // stop runs before the listener, so isPlaying already reports false inside
                    // onComplete.
                    stop();
                    listener.onComplete(index);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stop();
                    listener.onError(index);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            // prepare blocks the calling thread until the source is ready; a failure here or in
            // setDataSource lands in the catch below, which reports the index through onError.
            player.prepare();
            player.start();
        } catch (Exception e) {
            stop();
            listener.onError(index);
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static synchronized boolean isPlaying() {
        return player != null;
    }

    /** Plays a prompt tone. */
    public static void start(int tone) {
        if (toneGenerator == null) {
            // Created on first use at volume 80 of 100 on the music stream.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        // Each tone lasts 300 ms.
        toneGenerator.startTone(tone, 300);
    }

    public static int getVolume(AudioManager audioManager) {
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Re-reads the media volume. */
    public static void update() {
        // Stores the current media volume in musicVolume; a missing AudioManager gives 0.
        musicVolume = getVolume((AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE));
    }
}
