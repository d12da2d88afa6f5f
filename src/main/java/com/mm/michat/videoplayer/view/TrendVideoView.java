package com.mm.michat.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A trend's video: its cover, and a player (the app's player engine is not part of this build, so
 * playing keeps its state only) that TrendVideoManager pauses and resumes by key.
 */
public class TrendVideoView extends FrameLayout {
    public interface ProgressListener {
        void onProgress(int progress, int secProgress, int currentPosition, int duration);
    }

    public String url;
    public String key;
    public String playTag;
    public int playPosition;
    public boolean looping;
    public boolean needMute;
    public boolean playing;
    public int tagWH;
    public float expectW;
    public float expectH;
    private int round;
    private int position;
    private int duration;
    private ProgressListener progressListener;

    public TrendVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLayoutBackgroundColor(int colorRes) {
        setBackgroundResource(colorRes);
    }

    public void setThumbImageView(View thumb) {
        removeAllViews();
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setmNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public void setTagWH(int tagWH) {
        this.tagWH = tagWH;
    }

    public void setExpectW(float expectW) {
        this.expectW = expectW;
    }

    public void setExpectH(float expectH) {
        this.expectH = expectH;
    }

    /** The video to play; cache and cachePath say whether and where it is kept. */
    public void setUp(String url, boolean cache, String cachePath, String title) {
        this.url = url;
        position = 0;
    }

    /** Starts playing as the player of its key. */
    public void startPlayLogic() {
        TrendVideoManager.getManager(key).setCurrent(this);
        playing = url != null;
    }

    /** A tap on the video pauses it, or plays it again. */
    public void togglePlay() {
        if (playing) {
            playing = false;
        } else {
            startPlayLogic();
        }
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        return position;
    }

    public void seekTo(int position) {
        this.position = position;
        if (progressListener != null && duration > 0) {
            progressListener.onProgress(position * 100 / duration, 0, position, duration);
        }
    }

    public void setGSYVideoProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }
}
