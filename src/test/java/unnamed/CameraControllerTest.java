/*
 * Checks a camera controller that switches between front and back clients and records through the
 * active one. Switching picks the other facing. Starting a camera whose facing another previewing
 * client already holds ends the switch, and the finish callback then runs on the main looper.
 * Recording can be stopped or finished, after which the recorder and the controller both report
 * not recording.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    @Test
    public void switchesToTheOtherCameraAndRecordsWithIt() {
        CameraClient front = new CameraClient(CameraFacing.FRONT);
        front.startPreview();
        CameraController controller = new CameraController(CameraFacing.FRONT, front);
        assertEquals(CameraFacing.BACK, controller.switchFacing());
        CameraClient back = new CameraClient(CameraFacing.BACK);
        boolean[] finished = {false};
        controller.startCamera(back, () -> finished[0] = true);

        // The recorder returned is the one owned by the newly started back client.
        VideoRecorder recorder = controller.startRecordingTo(new RecordConfig(), "video.mp4");
        assertSame(recorder, back.getRecorder());
        assertTrue(controller.isRecording());
        controller.stopRecording();
        assertFalse(recorder.isRecording());
        assertFalse(controller.isRecording());
        recorder = controller.startRecording();
        assertTrue(controller.isRecording());
        controller.finishRecording();
        assertFalse(recorder.isRecording());
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing else holding the back camera, the finish callback does not run, even after
        // the main looper drains.
        assertFalse(finished[0]);
    }

    @Test
    public void cameraHeldElsewhereEndsTheSwitch() {
        CameraClient other = new CameraClient(CameraFacing.BACK);
        other.startPreview();
        CameraController controller = new CameraController(CameraFacing.FRONT, new CameraClient(CameraFacing.FRONT));
        boolean[] finished = {false};
        controller.startCamera(new CameraClient(CameraFacing.BACK), () -> finished[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finished[0]);
        // Closing the other client releases the back camera it held for this test.
        other.close();
    }
}
