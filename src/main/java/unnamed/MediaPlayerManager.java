package unnamed;

import android.media.MediaPlayer;

/** The one player of the chat list's voice rows; a row scrolled away stops its playback. */
public class MediaPlayerManager {
    private static final MediaPlayerManager instance = new MediaPlayerManager();
    private MediaPlayer player;
    private int playingPosition = -1;

    public static MediaPlayerManager getInstance() {
        return instance;
    }

    public void onViewDetached(int position) {
        if (position == playingPosition) {
            release();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingPosition = -1;
    }
}
