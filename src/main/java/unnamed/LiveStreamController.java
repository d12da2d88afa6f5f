/*
 * Declares the contract for a live-video controller: lifecycle calls, camera preview and push
 * setup, playback of a URL into a TXCloudVideoView, mute, beauty and mirror switches, and exchange
 * of IM messages and commands whose outcomes come back through ResultCallback. Implementations
 * receive separate listeners for the push and play sides.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.faceunity.ui.MyBeautyControlView;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;

public interface LiveStreamController {
    /**
     * Three state codes for implementations; as interface fields they are implicitly public,
     * static and final.
     */
    int STATE_IDLE = 0;
    int STATE_RUNNING = 1;
    int STATE_STOPPED = 2;
    void init();
    void initContext(Context context);
    void destroy();
    void start();
    void pause();
    void resume();
    void release();

    void startPreview(boolean front, TXCloudVideoView videoView, Context context);
    void bindActivity(Activity activity);
    void setRenderMode(int renderMode);

    void setPushListener(LiveEventListener listener);
    void setPushUrl(String pushUrl);
    int startPush(String userId,
                  int screenOrientation,
                  String appId,
                  String roomId,
                  String pushUrl,
                  String appName,
                  int renderMode,
                  int videoMode,
                  String token,
                  String avatar,
                  String coverUrl,
                  String nickname
                  );


    void setVideoMuted(boolean isMuted);
    void setAudioMuted(boolean isMuted);
    int getStatus();
    void setBeautyView(MyBeautyControlView myBeautyControlView);
    void setMirror(boolean isMirror);


    void startPlay(boolean front, TXCloudVideoView videoView, Context context);
    void setBeautyEnabled(boolean isOpen);
    void stop();

    void setPlayListener(LiveEventListener listener);

    void reportStatus(int type, String text);
    void handleMessage(V2TIMMessage customMsg,ChatMessage msgText);
    void sendCommand(int cmd, String param1, String param2, ResultCallback callback);
    void addResultCallback(ResultCallback callback);
    public void playUrl(String playUrl, TXCloudVideoView videoView);


    /**
     * Asynchronous outcome for sendCommand and addResultCallback, reporting either an error code
     * with a message or success.
     */
    interface ResultCallback {
        void onError(int code, String msg);
        void onSuccess();
    }
}
