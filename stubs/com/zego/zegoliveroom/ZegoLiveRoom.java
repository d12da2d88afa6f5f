// Stand-in for the Zego live-room SDK's client (a streaming server client): keeps the room, preview and publish state in memory and reports login and publish results through the callbacks on the main thread.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * No server is reached: a non-empty room id always logs in with code 0 and no streams, and any
 * publish in that room is reported as state 0.
 */
public class ZegoLiveRoom {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IZegoRoomCallback roomCallback;
    private IZegoLiveEventCallback liveEventCallback;
    private IZegoLivePublisherCallback publisherCallback;

    /** The logged-in room, or null. */
    public String roomID;
    /** The stream being published, or null. */
    public String publishingStreamID;
    public Object previewView;
    public boolean previewing;
    public boolean micEnabled = true;
    public boolean frontCam = true;
    public int mirrorMode;
    public ZegoAvConfig avConfig;
    public Map<String, Object> publishConfig = new HashMap<>();

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        liveEventCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    /** An empty room id is refused; otherwise the login completes with code 0 and no streams. */
    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        if (roomID == null || roomID.isEmpty()) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // roomID is set only when this posted task runs, so a startPublishing2 call made
                // straight after loginRoom returns false until then.
                ZegoLiveRoom.this.roomID = roomID;
                callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        roomID = null;
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    /**
     * This method, the two mute calls and setPreviewViewMode change nothing and return true, where
     * the SDK acts on the camera, the published audio or video and the preview.
     */
    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean muteAudioPublish(boolean mute) {
        return true;
    }

    public boolean muteVideoPublish(boolean mute) {
        return true;
    }

    public boolean setPreviewView(Object view) {
        previewView = view;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channelIndex) {
        mirrorMode = mode;
        return true;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    public boolean startPreview() {
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return true;
    }

    public void setPublishConfig(Map<String, Object> config) {
        publishConfig = config;
    }

    /** Publishing needs a logged-in room; the state update (0 = publishing) follows on the main thread. */
    public boolean startPublishing2(final String streamID, String title, int flag, int channelIndex) {
        if (roomID == null || streamID == null || streamID.isEmpty()) {
            return false;
        }
        publishingStreamID = streamID;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the stream still being published gets the update, so a stopPublishing or
                // another startPublishing2 before this task runs suppresses it.
                if (publisherCallback != null && streamID.equals(publishingStreamID)) {
                    publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>());
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        publishingStreamID = null;
        return true;
    }
}
