// Stand-in for the LiteAV SDK's TXLivePlayer: decodes nothing; it reaches the stream's host and reports begin or failure events.
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * startPlay stores the url in playing, probes the host on a background thread and posts the events
 * to the listener on the main thread; stopPlay or a later startPlay changes playing, which
 * silences events still queued.
 */
public class TXLivePlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private volatile String playing;
    private boolean mute;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isPlaying() {
        return playing != null;
    }

    /**
     * 0 when started, -1 for an empty or unsupported url. A started stream whose host answers
     * reports connect, begin and first frame; one whose host does not answers -2301.
     */
    public int startPlay(final String url, int type) {
        if (url == null || !(url.startsWith("rtmp://") || url.startsWith("http://") || url.startsWith("https://"))) {
            return -1;
        }
        playing = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                boolean reached;
                try (Socket socket = new Socket()) {
                    // A stream counts as reachable when a plain TCP connect succeeds within 2
                    // seconds, on port 1935 when the url gives none, even for http; no media is
                    // read.
                    socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 1935), 2000);
                    reached = true;
                } catch (Exception e) {
                    reached = false;
                }
                final int[] events = reached
                        ? new int[]{TXLiveConstants.PLAY_EVT_CONNECT_SUCC, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME}
                        : new int[]{TXLiveConstants.PLAY_ERR_NET_DISCONNECT};
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int event : events) {
                            if (!url.equals(playing) || listener == null) {
                                return;
                            }
                            listener.onPlayEvent(event, new Bundle());
                        }
                    }
                });
            }
        }).start();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = null;
        if (clearLastFrame && view != null) {
            view.removeVideoView();
        }
        return 0;
    }
}
