/*
 * Holds the current camera client, its facing, the active recorder and the preview session, and
 * routes calls to them. Recording and preview calls keep the last recorder or session so that
 * stop, finish and close can end it and set it back to null. startCamera swaps cameras by closing
 * the previous one and starting the new one's preview only from the previous one's close callback.
 * Errors on the new camera are reported once through an OnFinishListener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

public class CameraController {
    private CameraClient camera;
    private CameraFacing facing;
    private VideoRecorder recorder;
    private CameraPreviewSession previewSession;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public CameraController(CameraFacing facing, CameraClient camera) {
        this.facing = facing;
        this.camera = camera;
    }

    public CameraFacing switchFacing() {
        // Only the stored value flips; the camera itself is not reopened here.
        facing = facing.isFront() ? CameraFacing.BACK : CameraFacing.FRONT;
        return facing;
    }

    public VideoRecorder startRecordingTo(RecordConfig config, String to) {
        // Any recorder already held is overwritten without being stopped.
        return recorder = camera.createRecorder(config, to);
    }

    public VideoRecorder startRecording() {
        camera.prepareRecording();
        return recorder = camera.getRecorder();
    }

    public void openPreview(PreviewConfig config) {
        previewSession = camera.openPreview(config);
    }

    public void closePreview() {
        if (previewSession != null) {
            previewSession.stop();
            previewSession = null;
        }
    }

    public void finishRecording() {
        if (recorder != null) {
            recorder.finish();
            // Unlike stopRecording, finishing also releases the camera.
            camera.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }


    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * A null camera is ignored. The field switches to the new camera only inside the previous
     * camera's onClosed callback. With no previous camera, this.camera stays unchanged.
     */
    public void startCamera(final CameraClient camera, final OnFinishListener listener) {
        if (camera == null) {
            return;
        }
        final CameraClient lastCamera = this.camera;
        camera.addCallback(new CameraCallbackAdapter() {
            @Override
            public void onError(CameraError t) {
                super.onError(t);
                // The callback removes itself, so this registration produces at most one onFinish.
                // Posting through the main-looper handler runs onFinish on the UI thread, and
                // listener must be non-null or the posted runnable throws there.
                camera.removeCallback(this);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
            }
        });

        if (lastCamera != null) {
            lastCamera.addCallback(new CameraEventListener() {
                @Override
                public void onClosed() {
                    CameraController.this.camera = camera;
                    lastCamera.removeCallback(this);
                    camera.startPreview();

                }

                @Override
                public void onCameraError(CameraError t) {
                    // An error on the previous camera clears the session reference and stops any
                    // recording.
                    previewSession = null;
                    stopRecording();
                }
            });
            // The switch completes only when onClosed is delivered for this camera.
            lastCamera.close();
        }
    }
}
