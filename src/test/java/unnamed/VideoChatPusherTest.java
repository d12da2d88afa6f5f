/*
 * Exercises VideoChatPusher as signed-in user 100500, reading the live room's and beauty
 * renderer's fields directly to see what the pusher set. Push outcomes come through the listener
 * as strings in states, and each asynchronous step is awaited with the inherited waitFor. One test
 * runs the host path: preview, publish, room report, stop, then camera switch and
 * accelerometer-driven orientation. Two others cover publishing with no preview and a refused push
 * address.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.TextureView;

import com.faceunity.nama.FURenderer;
import com.mm.michat.AppTest;
import com.mm.michat.login.entity.UserSession;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoChatPusherTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener outcomes in arrival order; tests assert them by index.
     */
    private final List<String> states = new ArrayList<>();
    private final PushStateListener listener = new PushStateListener() {
        @Override
        public void onPublishing(int stateCode, String streamId) {
            states.add("publishing " + streamId);
        }

        @Override
        public void onError(int code, String msg) {
            states.add("error " + code);
        }

        @Override
        public void onFail(int code, String msg) {
            states.add("fail " + code);
        }
    };

    @Before
    public void signedInHost() {
        UserSession.getInstance().saveUserid("100500");
        // Static flags outlive a test instance, so each test starts with none of them set.
        VideoChatPusher.isCreatingRoom = VideoChatPusher.isLoggedIn = VideoChatPusher.isPushing = VideoChatPusher.isRoomInfoReported = false;
    }

    @Test
    public void hostPublishesWaitsAndStops() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registered before the pusher exists so that accelerometer events can later be sent to
        // its listeners.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        VideoChatPusher pusher = VideoChatPusher.getInstance(app);
        ZegoLiveRoom room = LiveSdkManager.getInstance().getLiveRoom();
        pusher.setCallback(listener);
        TextureView preview = new TextureView(app);
        pusher.startLocalPreview(true, preview, app);
        assertTrue(room.previewing);
        assertEquals(preview, room.previewView);

        // the push address comes from the backend, encrypted with the protocol key
        assertTrue(pusher.startVideoChat());
        waitFor(() -> !states.isEmpty());
        // The stream id is the user id after a videochat_ prefix plus a suffix; it also becomes
        // the room id and the tail of the CDN publish target.
        String streamId = VideoChatPusher.publishStreamId;
        assertTrue(streamId.startsWith("videochat_100500_"));
        assertEquals("publishing " + streamId, states.get(0));
        assertEquals(streamId, room.roomID);
        assertEquals("rtmp://localhost/live/" + streamId, room.publishConfig.get("publish_cdn_target"));

        // One-element array so the anonymous callback can set a flag that the waitFor lambda
        // reads.
        boolean[] reported = {false};
        pusher.reportRoomInfo(streamId, new RoomReportCallback() {
            @Override
            public void onReported() {
                reported[0] = true;
            }

            @Override
            public void onReportFailed(int code, String msg) {
            }
        });
        waitFor(() -> reported[0]);
        pusher.stopPush("");
        // Stopping is confirmed by a toast; only after it are the room id and publishing stream id
        // expected to be cleared.
        waitFor(() -> "退出坐等成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(room.roomID);
        assertNull(room.publishingStreamID);

        FURenderer renderer = LiveSdkManager.getInstance().getFURenderer();
        pusher.attachBeautyRenderer();
        // With the renderer attached, switching with false sets mirror mode 2, camera facing 0 and
        // camera orientation 90.
        pusher.switchCamera(false);
        assertEquals(2, room.mirrorMode);
        assertEquals(0, renderer.cameraFacing);
        assertEquals(90, renderer.cameraOrientation);
        // Gravity of -9.8 on x gives device orientation 180; the next reading, almost all on z as
        // for a device lying flat, leaves 180 in place.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-9.8f, 0.5f, 0}).build());
        assertEquals(180, renderer.deviceOrientation);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.5f, 1f, 9.8f}).build());
        assertEquals(180, renderer.deviceOrientation);
    }

    @Test
    public void withoutPreviewPublishingFailsAndTimesOut() throws Exception {
        // A fresh instance with no preview view, so publishing reports the preview error first.
        VideoChatPusher pusher = new VideoChatPusher(app);
        pusher.setCallback(listener);
        pusher.startVideoChat();
        waitFor(() -> states.contains("error " + VideoChatPusher.ERROR_PREVIEW_VIEW));
        // Main-looper time moves only here: after 22 seconds there is still just the preview
        // error, and 2 more bring the publish timeout, so it falls between 22 and 24 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
        assertEquals(1, states.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("error " + VideoChatPusher.ERROR_PUBLISH_TIMEOUT, states.get(1));
    }

    @Test
    public void refusedPushAddressIsAnError() throws Exception {
        // An empty user id gets no push address, so the first state is the get-URL error.
        UserSession.getInstance().saveUserid("");
        VideoChatPusher pusher = new VideoChatPusher(app);
        pusher.setCallback(listener);
        pusher.startVideoChat();
        waitFor(() -> !states.isEmpty());
        assertEquals("error " + VideoChatPusher.ERROR_GET_URL, states.get(0));
    }
}
