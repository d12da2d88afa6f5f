// Stand-in for WeCamera's running preview.
package unnamed;

public class CameraPreviewSession {
    private final CameraClient camera;

    public CameraPreviewSession(CameraClient camera) {
        this.camera = camera;
    }

    public void stop() {
        camera.close();
    }
}
