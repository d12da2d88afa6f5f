/*
 * Wraps a TXLivePlayer, created by the caller, that plays into one video view. startPlay attaches
 * the view, sets mute and installs a listener, then starts the stream. The listener forwards each
 * play event tagged with the caller's playId and entity. release stops playback and detaches the
 * listener.
 */
package unnamed;

import android.os.Bundle;

import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays one host's stream into one video view and hands the player's events on with the entity.
 */
public class LivePlayerHelper {
    private final TXLivePlayer player;
    private final TXCloudVideoView videoView;
    private String playUrl;

    public LivePlayerHelper(TXLivePlayer player, TXCloudVideoView videoView) {
        this.player = player;
        this.videoView = videoView;
    }

    /**
     * True when the player took the url.
     */
    public boolean startPlay(String url, final int playId, final LiveTakeTwoEntity entity, final PlayEventListener listener, boolean mute) {
        // The url is stored before the start attempt, so getPlayUrl returns it even when the start
        // fails.
        playUrl = url;
        player.setPlayerView(videoView);
        player.setMute(mute);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // A null listener still lets the stream play; its events are dropped.
                if (listener != null) {
                    listener.onPlayEvent(event, param, playId, entity);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // A url beginning with rtmp plays as RTMP; any other url, null included, plays as FLV,
        // e.g. an http .flv address.
        int type = url != null && url.startsWith("rtmp") ? TXLiveConstants.PLAY_TYPE_LIVE_RTMP : TXLiveConstants.PLAY_TYPE_LIVE_FLV;
        // The SDK returns 0 on success; any other code gives false.
        return player.startPlay(url, type) == 0;
    }

    public boolean startPlay(String url, int playId, LiveTakeTwoEntity entity, PlayEventListener listener) {
        // Without the mute flag, playback starts muted.
        return startPlay(url, playId, entity, listener, true);
    }

    public void stop() {
        player.stopPlay(true);
    }

    public void release() {
        stop();
        player.setPlayListener(null);
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
