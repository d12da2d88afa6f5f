// Stand-in for WeCamera's camera device: one camera open at a time; opening, closing, previewing and recording are kept in memory and reported through the callbacks.
package unnamed;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraClient {
    /** The camera that holds the device, or null. */
    private static CameraClient openCamera;
    public final CameraFacing facing;
    private final List<CameraEventListener> callbacks = new CopyOnWriteArrayList<>();
    private VideoRecorder recorder;

    public CameraClient(CameraFacing facing) {
        this.facing = facing;
    }

    public void addCallback(CameraEventListener callback) {
        callbacks.add(callback);
    }

    public void removeCallback(CameraEventListener callback) {
        callbacks.remove(callback);
    }

    /** Fails with a camera error while another camera holds the device. */
    public void startPreview() {
        if (openCamera != null && openCamera != this) {
            for (CameraEventListener callback : callbacks) {
                callback.onCameraError(new CameraError("camera in use"));
            }
            return;
        }
        openCamera = this;
    }

    public CameraPreviewSession openPreview(PreviewConfig config) {
        startPreview();
        return new CameraPreviewSession(this);
    }

    public void close() {
        if (openCamera == this) {
            openCamera = null;
        }
        for (CameraEventListener callback : callbacks) {
            callback.onClosed();
        }
    }

    public void release() {
        close();
        recorder = null;
    }

    public VideoRecorder createRecorder(RecordConfig config, String path) {
        return recorder = new VideoRecorder(path);
    }

    public void prepareRecording() {
        recorder = new VideoRecorder(null);
    }

    public VideoRecorder getRecorder() {
        return recorder;
    }
}
