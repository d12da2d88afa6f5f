/*
 * Keeps one manager per key in a static map and, for each manager, the TrendVideoView that last
 * started playing. setCurrent, called from TrendVideoView.startPlayLogic, clears playing on the
 * view it replaces and passes the manager's mute flag on. Pause, resume and seek act only on that
 * current view, and releaseAllVideos drops the key's manager.
 */
package com.mm.michat.videoplayer.view;

import java.util.HashMap;
import java.util.Map;

/**
 * The player of one key (a list, the detail screen): which TrendVideoView plays there, paused and
 * resumed with its screen.
 */
public class TrendVideoManager {
    /**
     * Read and changed only inside the two synchronized static methods.
     */
    private static final Map<String, TrendVideoManager> managers = new HashMap<>();
    private TrendVideoView current;
    private boolean needMute;

    public static synchronized TrendVideoManager getManager(String key) {
        TrendVideoManager manager = managers.get(key);
        if (manager == null) {
            manager = new TrendVideoManager();
            managers.put(key, manager);
        }
        return manager;
    }

    /**
     * A later getManager with the same key makes a fresh manager, with needMute back at false.
     */
    public static synchronized void releaseAllVideos(String key) {
        TrendVideoManager manager = managers.remove(key);
        if (manager != null && manager.current != null) {
            manager.current.playing = false;
            manager.current = null;
        }
    }

    void setCurrent(TrendVideoView view) {
        if (current != null && current != view) {
            current.playing = false;
        }
        current = view;
        // A newly current view takes the manager's mute setting, whatever it had before.
        view.setmNeedMute(needMute);
    }

    public TrendVideoView getCurrent() {
        return current;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (current != null) {
            current.setmNeedMute(needMute);
        }
    }

    public void seekTo(int position) {
        if (current != null) {
            current.seekTo(position);
        }
    }

    public void onPause(String key) {
        if (current != null) {
            current.playing = false;
        }
    }

    /** Plays the paused video on from where it stands. */
    public void onResume(String key, boolean seek) {
        // A view with no url stays stopped.
        if (current != null && current.url != null) {
            current.playing = true;
        }
    }
}
