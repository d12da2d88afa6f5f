/*
 * Drives a one-way video publish through the Zego live-room SDK: startVideoChat asks the server
 * for a stream id and CDN target, decrypts them, and logs into a room named after the stream id,
 * and the login callback then calls startPublishing. The room, live-event and publisher callbacks
 * turn SDK results into onError, onFail or onPublishing on the registered PushStateListener, while
 * a Handler polls once a second to report a timeout if publishing never starts. Progress lives in
 * static flags and the static publishStreamId, shared with the single instance from getInstance.
 * startLocalPreview must set the preview view before login completes, and stopPush unwinds the
 * server report, room and publish. Accelerometer readings feed device orientation to the beauty
 * renderer.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.ui.MyBeautyControlView;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.login.entity.UserSession;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 视频聊天 Zego 推流控制类
 * <p>
 * 管理相机采集、美颜渲染、推流等功能。
 * </p>
 */
public class VideoChatPusher implements SensorEventListener {
    private final String TAG = getClass().getSimpleName();

    public ZegoAvConfig avConfig;
    /**
     * Static, so it outlives any one instance; it is the room id for loginRoom, the stream id for
     * startPublishing2 and the key for room-state reports, and onPublishStateUpdate overwrites it
     * when the SDK reports a different id.
     */
    public static String publishStreamId = "";
    /**
     * Must be non-empty for startVideoChat to go on to loginRoom; startPublishing passes it to the
     * SDK as publish_cdn_target.
     */
    public String publishCdnUrl = "";

    /**
     * The URL-failure branches of startVideoChat invoke it without a null check, so setCallback
     * has to run before startVideoChat.
     */
    public PushStateListener callback;
    /**
     * startPublishing returns 0 on success, so these negative codes stay distinguishable from it
     * when passed to onError or onFail.
     */
    public static final int ERROR_ROOM_CREATE = -101;
    public static final int ERROR_PREVIEW_VIEW = -102;
    public static final int ERROR_PUBLISH_FAILED = -103;
    public static final int ERROR_PUBLISH_TIMEOUT = -104;
    public static final int ERROR_GET_URL = -105;
    public static final int ERROR_LOGIN_FAILED = -106;
    public static final int MSG_TIMEOUT_CHECK = 0;
    public Handler timeoutHandler;
    /**
     * Counts live event 3 reports; event 4 resets it, as does reaching the failure report.
     */
    public int liveEventRetryCount = 0;
    public int timeoutTicks = 0;
    /**
     * Worked timing: the first check runs 3 s after startVideoChat and later ones 1 s apart, so
     * the ticks pass 20 on the 21st unsuccessful check, about 23 s in, and
     * onError(ERROR_PUBLISH_TIMEOUT) fires.
     */
    public static final int MAX_TIMEOUT_TICKS = 20; // 超时检查次数上限

    private boolean isFrontCamera;
    private Context context;
    public ZegoLiveRoom liveRoom;

    private SensorManager sensorManager;
    private FURenderer beautyRenderer; // 美颜渲染器
    private MyBeautyControlView beautyControlView = null;  //显示美颜页面的view
    private TextureView previewView;

    // 标记变量
    public volatile static boolean isCreatingRoom = false;  // 正在创建房间
    /**
     * Set true only by a successful onPublishStateUpdate and cleared by stopPush, which uses it to
     * decide whether to stop publishing and detach the callbacks.
     */
    public static boolean isPushing = false; // 是否推流成功
    /**
     * Set true by a successful reportRoomInfo and false on its failure; stopPush sends the "pop"
     * report only while it is true, then clears it.
     */
    public static boolean isRoomInfoReported = false;  // 是否上报过服务器房间号
    /**
     * Set when login succeeds; it makes late push-URL responses get ignored and keeps the timeout
     * poll running after isCreatingRoom is cleared.
     */
    public static boolean isLoggedIn = false; // loginRoom完成
    public static boolean isPublishPending = false;
    public static boolean isPreviewing = false;

    /**
     * Preset handed to ZegoAvConfig in startPublishing; replaced by the server value in
     * startVideoChat or by setAvPreset.
     */
    private int avPreset = 2;


    /*************************************************/
    /**
     * loginRoom Callback
     */
    public IZegoLoginCompletionCallback loginCallback = new IZegoLoginCompletionCallback() {
        @Override
        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
            AppLog.e("errorCode= " + errorCode + "---zegoStreamInfos= " + zegoStreamInfos.toString());
            isCreatingRoom = false;
            if (errorCode == 0) {
                isLoggedIn = true;
                int i = startPublishing();
                if (i != 0 && callback != null) {
                    callback.onError(i, "our publish failed " + errorCode);
                }
            } else {
                if (callback != null) {
                    callback.onError(errorCode, "zego login failed " + errorCode);
                }
            }
        }
    };


    /**
     * Room Callback
     */
    public IZegoRoomCallback roomCallback = new IZegoRoomCallback() {
        @Override
        public void onDisconnect(int i, String s) {
            AppLog.e("code= " + i + "---content= " + s);
        }

        @Override
        public void onKickOut(int i, String s, String s1) {
            AppLog.e("code= " + i + "---content= " + s + "---s1= " + s1);
        }

        @Override
        public void onReconnect(int i, String s) {
            AppLog.e("code= " + i + "---content= " + s);
        }

        @Override
        public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
            AppLog.e("s3= " + s3 + "---content= " + s + "---s1= " + s1 + "---s2= " + s2);
        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String s) {
            AppLog.e("zegoRoomInfo= " + zegoRoomInfo.roomSessionID + "---s= " + s);
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
            AppLog.e("zegoStreamInfos= " + zegoStreamInfos.length + "---content= " + s);
        }

        @Override
        public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {
            AppLog.e("code= " + i + "---content= " + s);
        }

        @Override
        public void onTempBroken(int errorCode, String s) {
            AppLog.e("code= " + errorCode + "---content= " + s);
            // Each listed code reaches onError with the raw SDK code; any other code is only
            // logged.
            switch (errorCode) {
                case 50001002:  // 推流 Timeout
                    if (callback != null) {
                        callback.onError(errorCode, "zego publish timeout");
                    }
                    break;
                case 60001015: // 推流 Disconnect
                    if (callback != null) {
                        callback.onError(errorCode, "zego publish disconnect");
                    }
                    break;
                case 50001009: // 登录房间超时
                    if (callback != null) {
                        callback.onError(errorCode, "zego loginroom timeout");
                    }
                    break;
            }
        }
    };

    /**
     * liveEventCallback
     */
    public IZegoLiveEventCallback liveEventCallback = new IZegoLiveEventCallback() {
        @Override
        public void onLiveEvent(int i, HashMap<String, String> hashMap) {
            AppLog.e("code= " + i + "---hashMap= " + hashMap.toString());
            switch (i) {
                case 3: // 推流失败
                    liveEventRetryCount++;
                    if (liveEventRetryCount > 3) {
                        if (callback != null) {
                            callback.onFail(ERROR_PUBLISH_FAILED, "zego publish retry failed");
                        }
                        liveEventRetryCount = 0;
                    }
                    break;
                case 4: // 推流恢复正常
                    liveEventRetryCount = 0;
                    break;
            }
        }
    };

    /**
     * publisherCallback
     */
    public IZegoLivePublisherCallback publisherCallback = new IZegoLivePublisherCallback() {
        @Override
        public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> hashMap) {
            LogWriter.write(getTag(VideoChatPusher.this), "推流状态更新 stateCode= " + stateCode + " streamID=" + streamID);
            AppLog.e("code= " + stateCode + "---streamID= " + streamID);
            // An empty stream id or any nonzero state counts as failure; isPushing stays false, so
            // the timeout poll keeps counting toward its limit.
            if (StringUtils.isEmpty(streamID) || stateCode != 0) {
                if (callback != null) {
                    callback.onFail(stateCode, "Zego Publish Failed");
                }
                return;
            }

            // 推流成功
            isPushing = true;
            // Both branches report onPublishing; the mismatch branch first adopts the SDK's stream
            // id, so later room-state reports use the id actually being published.
            if (!TextUtils.equals(publishStreamId, streamID)) {
                AppLog.e("mPublishStreamId= " + publishStreamId);
                AppLog.e("streamID= " + streamID);
                LogWriter.write(getTag(VideoChatPusher.this), "当前推流streamID 和 记录的 不一致 mPublishStreamId= " + publishStreamId + " streamID=" + streamID);
                publishStreamId = streamID;
                if (callback != null) {
                    callback.onPublishing(stateCode, streamID);
                }
            } else {
                if (callback != null) {
                    callback.onPublishing(stateCode, streamID);
                }
            }
        }

        @Override
        public void onJoinLiveRequest(int i, String s, String s1, String s2) {
        }

        @Override
        public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {
        }

        @Override
        public void onCaptureVideoFirstFrame() {
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int i, int i1) {
        }

        @Override
        public void onCaptureAudioFirstFrame() {
        }
    };

    public VideoChatPusher(Context context) {
        this.context = context;
        // The check posts itself again only while not pushing and while room creation or login is
        // under way; otherwise it simply stops posting, which ends the poll.
        timeoutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TIMEOUT_CHECK:// 超时检查：长时间仍未推流成功则提示超时
                        if (isPushing) {
                            AppLog.e("已经在推流  超时定时器关闭 ");
                            timeoutTicks = 0; // 取消定时器
                        } else {
                            AppLog.e("还没有在推流");
                            // With neither flag set, for example after stopPush or a failed URL
                            // request, the message is dropped and polling ends without any error.
                            if (isCreatingRoom || isLoggedIn) {
                                AppLog.e("但是有登录或者推流的动作");
                                timeoutTicks++;
                                if (timeoutTicks > MAX_TIMEOUT_TICKS) {
                                    AppLog.e("大于超时时间 提示失败");
                                    timeoutTicks = 0; // 取消定时器
                                    // 提示推流失败
                                    if (callback != null) {
                                        callback.onError(ERROR_PUBLISH_TIMEOUT, "zego publish timeout");
                                    }
                                } else {
                                    // 继续监控
                                    AppLog.e("未超时  发送重试");
                                    timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT_CHECK, 1000);
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // The room object comes from LiveSdkManager rather than being created here.
        this.liveRoom = LiveSdkManager.getInstance().getLiveRoom();
    }

    /**
     * Builds the prefix, the user id and the current time in whole seconds; for example, user 123
     * at 5000 ms gives videochat_123_5.
     */
    private static String buildStreamId() {
        Random random = new Random();
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        return "videochat_" +
                UserSession.getInstance().getUserid() + "_" +
                currentTimeMillis;
    }

    /**
     * Static accessors that the anonymous callbacks use to reach TAG and avPreset.
     */
    public static String getTag(VideoChatPusher pusher) {
        return pusher.TAG;
    }

    /**
     * Stores the code in the pusher and returns it, so the assignment in startVideoChat writes the
     * same value a second time.
     */
    public static int applyAvPreset(VideoChatPusher pusher, int code) {
        pusher.avPreset = code;
        return code;
    }

    /**
     * 解密
     */
    public String decryptUrl(String encrypted) {
        // Decrypts with the application's constant value and the configured hex-digit table; the
        // results become publishStreamId and publishCdnUrl.
        return CryptoUtils.decrypt(encrypted, MiChatApplication.constantValue, PackageAppConfig.hexDigits);
    }

    /**
     * Lazily creates one shared instance under the PusherLock class monitor; the context passed on
     * any later call is ignored.
     */
    public static VideoChatPusher getInstance(Context context) {
        synchronized (PusherLock.class) {
            if (instance == null) {
                instance = new VideoChatPusher(context);
            }
        }
        return instance;
    }

    private static VideoChatPusher instance;

    public TextureView getPreviewView() {
        return previewView;
    }

    /***********************
     * 核心方法
     *******************************************************************************/

    // 获取推流地址，成功后登录房间。
    public synchronized boolean startVideoChat() {
        // While a creation is already in flight, it returns true without sending a second request.
        if (isCreatingRoom) {
            AppLog.log(TAG, "正在创建TRTCroom");
            LogWriter.write(TAG, "正在创建room");
            return isCreatingRoom;
        }
        isCreatingRoom = true;
        // Clearing any pending check before posting a new one keeps a single poll chain alive; the
        // first check runs 3 s later.
        timeoutTicks = 0;
        timeoutHandler.removeMessages(MSG_TIMEOUT_CHECK);
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT_CHECK, 3000);
        NetworkClient.getInstance().requestPushUrl(new ResultCallback<PushUrlResult>() {
            @Override
            public void onSuccess(PushUrlResult pushUrlResult) {
                // A response that arrives after login or publishing has begun is ignored, so it
                // cannot overwrite the ids or start a second login.
                if (isPushing || isLoggedIn)
                    return;
                if (pushUrlResult != null) {
                    avPreset = applyAvPreset(VideoChatPusher.this, pushUrlResult.avPreset);
                    if (!TextUtils.isEmpty(pushUrlResult.publishStreamId)) {
                        publishStreamId = decryptUrl(pushUrlResult.publishStreamId);
                    }

                    if (!TextUtils.isEmpty(pushUrlResult.publishCdnUrl)) {
                        publishCdnUrl = decryptUrl(pushUrlResult.publishCdnUrl);
                    }

                    // Login needs both decrypted values; if either is empty, creation is abandoned
                    // with ERROR_GET_URL.
                    if (!TextUtils.isEmpty(publishCdnUrl) && !TextUtils.isEmpty(publishStreamId)) {
                        loginRoom();
                    } else {
                        // Clearing isCreatingRoom lets the timeout poll stop silently and lets a
                        // new startVideoChat go ahead.
                        isCreatingRoom = false;
                        callback.onError(ERROR_GET_URL, "get publishurl error");
                    }
                } else {
                    isCreatingRoom = false;
                    callback.onError(ERROR_GET_URL, "get publishurl error");
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (isPushing || isLoggedIn)
                    return;
                isCreatingRoom = false;
                callback.onError(ERROR_GET_URL, "get publishurl error");
            }
        });
        // Returns true whether or not the request later succeeds; failures reach the caller only
        // through the listener.
        return true;
    }

    /**
     * Sends the "pop" state for the current publishStreamId; the success toast depends on
     * LiveConstants.hideExitToast, while a failure is always shown.
     */
    public void reportRoomExit() {
        NetworkClient.getInstance().updateRoomState("pop", publishStreamId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppLog.log(getTag(VideoChatPusher.this), "上报房间失效接口成功 ok = " + s);
                if (!LiveConstants.hideExitToast) {
                    ToastUtil.show("退出坐等成功");
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.show(message + " error: " + code);
                AppLog.log(getTag(VideoChatPusher.this), "上报房间失效接口失败 message  = " + message + " code = " + code);
            }
        });
    }

    /**
     * Same as reportRoomExit but also sends the user id; stopPush chooses it when it is given a
     * non-empty user id.
     */
    public void reportRoomExitForUser(String userid) {
        NetworkClient.getInstance().updateUserRoomState("pop", userid, publishStreamId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppLog.log(getTag(VideoChatPusher.this), "上报房间失效接口成功 ok = " + s);
                if (!LiveConstants.hideExitToast) {
                    ToastUtil.show("退出坐等成功");
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.show(message + " error: " + code);
                AppLog.log(getTag(VideoChatPusher.this), "上报房间失效接口失败 message  = " + message + " code = " + code);
            }
        });
    }

    public void reportRoomInfo(String streamid, RoomReportCallback callback) {
        // The callback parameter hides the callback field, so results go only to the
        // RoomReportCallback passed in, and the outcome sets isRoomInfoReported for stopPush.
        NetworkClient.getInstance().updateRoomState("add", streamid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppLog.log(getTag(VideoChatPusher.this), "开启坐等成功 streamid = " + streamid);
                ToastUtil.show("开启坐等成功");
                LogWriter.write(getTag(VideoChatPusher.this), "reportTrtcRoomInfo " + " onSuccess mPublishStreamId =  " + publishStreamId);
                isRoomInfoReported = true;
                if (callback != null) {
                    callback.onReported();
                }
            }

            @Override
            public void onFail(int code, String message) {
                AppLog.log(getTag(VideoChatPusher.this), "接入房间后上报服务器房间号失败 message  = " + message + " code = " + code);
                LogWriter.write(getTag(VideoChatPusher.this), "reportTrtcRoomInfo onFail 上报StreamId失败 mPublishStreamId = "
                        + publishStreamId + "--message  = " + message + " code = " + code);
                isRoomInfoReported = false;// 上报失败需要重置标记
                if (callback != null) {
                    callback.onReportFailed(code, message);
                }
            }
        });
    }

    public void setAvPreset(int avPreset) {
        this.avPreset = avPreset;
    }

    public void attachBeautyRenderer() {
        // If setBeautyControlView has not run yet, the renderer is stored here but no view is
        // given it.
        beautyRenderer = LiveSdkManager.getInstance().getFURenderer();
        if (beautyControlView != null) {
            beautyControlView.setFaceBeautyManager(beautyRenderer);// 设置底部的美颜view初始值
        }
    }

    public void setBeautyControlView(MyBeautyControlView beautyControlView) {
        this.beautyControlView = beautyControlView;
    }

    public void setCallback(PushStateListener callback) {
        this.callback = callback;
    }

    // 登录房间
    public synchronized boolean loginRoom() {
        // The room callback is registered before login, so temporary breaks during login reach
        // onTempBroken.
        liveRoom.setZegoRoomCallback(roomCallback);
        // A true result only means the request was accepted; the real outcome arrives in
        // loginCallback.
        boolean loginRoomSuccess = liveRoom.loginRoom(publishStreamId, 1, loginCallback);
        // A rejected request clears isCreatingRoom, so the poll ends and a retry is allowed.
        if (!loginRoomSuccess) {
            isCreatingRoom = false;
            if (callback != null) {
                callback.onError(ERROR_LOGIN_FAILED, "login room failed");
            }
        }
        return loginRoomSuccess;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            // Readings with both x and y at most 3 are ignored; otherwise the larger axis picks
            // the angle, for example x=-9.8, y=0.5 gives 180 and x=0.2, y=9.8 gives 90.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (beautyRenderer != null) {
                        beautyRenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                    }
                } else {
                    if (beautyRenderer != null) {
                        beautyRenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    // 启动本地预览并注册方向传感器
    public void startLocalPreview(boolean frontCamera, TextureView previewView, Context context) {
        AppLog.log(TAG, "startLocalPreview");
        isFrontCamera = frontCamera;
        this.previewView = previewView;
        liveRoom.enableMic(false);
        liveRoom.setPreviewView(this.previewView);
        liveRoom.setPreviewViewMode(1);
        liveRoom.setVideoMirrorMode(1, 0);
        // The sensor service comes from the constructor's context; each call registers this
        // listener, and stopLocalPreview unregisters it.
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        Sensor mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        liveRoom.startPreview();
    }

    public synchronized int startPublishing() {
        AppLog.log(TAG, "mPusherURL= " + publishStreamId);
        // 推流参数
        avConfig = new ZegoAvConfig(avPreset);
        liveRoom.setAVConfig(avConfig);

        // Without a preview view nothing is configured and ERROR_PREVIEW_VIEW comes back, which
        // loginCallback passes on through onError.
        if (previewView != null) {
            liveRoom.setPreviewView(previewView);// 设置预览的view
            liveRoom.enableMic(false); // 关闭麦克风
            liveRoom.enableCamera(true);
            // With the mic off and audio publish muted, the stream carries video only.
            liveRoom.muteAudioPublish(true);
            liveRoom.muteVideoPublish(false);
            // The callbacks are attached before startPublishing2, so its first state update
            // reaches onPublishStateUpdate.
            liveRoom.setZegoLiveEventCallback(liveEventCallback);
            liveRoom.setZegoLivePublisherCallback(publisherCallback);

            Map<String, Object> publishConfig = new HashMap<>();
            publishConfig.put("publish_cdn_target", publishCdnUrl);
            liveRoom.setPublishConfig(publishConfig);

            // The stream id is passed as the first two arguments; false only means the call was
            // rejected, and success arrives later through onPublishStateUpdate.
            boolean startPublishSuccess = liveRoom.startPublishing2(publishStreamId, publishStreamId, 4, 0);
            if (!startPublishSuccess) {
                return ERROR_PUBLISH_FAILED;
            }
        } else {
            return ERROR_PREVIEW_VIEW;
        }
        return 0;
    }

    // 停止预览。
    public void stopLocalPreview() {
        AppLog.log(TAG, "stopLocalPreview");
        // The null checks cover calls made before startLocalPreview, which is the only place
        // sensorManager is set.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (liveRoom != null) {
            liveRoom.stopPreview();
        }
    }

    /**
     * 停止推流---hang-up
     */
    public void stopPush(String userid) {
        // Steps run in order: the server "pop" report, then room logout, then publish teardown,
        // which happens only if publishing had succeeded.
        AppLog.log(TAG, "stopVideoChatPush  userid = " + userid + "---reportRoomInfoSuccess=" + isRoomInfoReported);
        // 上报房间失效
        if (isRoomInfoReported) {
            if (TextUtils.isEmpty(userid)) {
                reportRoomExit();
            } else {
                reportRoomExitForUser(userid);
            }
            isRoomInfoReported = false;
        }
        AppLog.log(TAG, "stopVideoChatPush isCreatingRoom= " + isCreatingRoom);
        // Logs out when a login is in flight or done and clears both flags, which also lets the
        // timeout poll end quietly.
        if (isCreatingRoom || isLoggedIn) {
            liveRoom.logoutRoom();
            liveRoom.setZegoRoomCallback(null);
            isCreatingRoom = false;
            isLoggedIn = false;
        }
        AppLog.log(TAG, "stopVideoChatPush mIsPushing= " + isPushing);
        if (!isPushing) {
            return;
        } else {
            isPushing = false;
        }
        if (liveRoom != null) {
            AppLog.log(TAG, "stopVideoChatPush");
            liveRoom.logoutRoom();
            liveRoom.stopPublishing();
            liveRoom.setZegoRoomCallback(null);
            liveRoom.setZegoLiveEventCallback(null);
            liveRoom.setZegoLivePublisherCallback(null);
        }
    }

    // 切换前后摄像头。
    public void switchCamera(boolean isFrontCamera) {
        // Asking for the camera already in use does nothing.
        if (this.isFrontCamera == isFrontCamera) {
            return;
        }
        this.isFrontCamera = isFrontCamera;
        // 通知美颜渲染器摄像头已切换
        if (LiveSettings.enableBeauty) {
            if (beautyRenderer != null) {
                beautyRenderer.onCameraChanged(isFrontCamera ? 1 : 0
                        , CameraUtils.getCameraOrientation(isFrontCamera ? 1 : 0));
            }
        }
        if (liveRoom != null) {
            // Mirror mode 1 is used for the front camera and 2 for the back one.
            liveRoom.setVideoMirrorMode(this.isFrontCamera ? 1 : 2, 0);
            liveRoom.setFrontCam(this.isFrontCamera);
        }
    }
}
