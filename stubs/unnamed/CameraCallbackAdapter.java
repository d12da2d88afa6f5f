// Stand-in for WeCamera's camera listener adapter: hands camera errors to onError.
package unnamed;

public class CameraCallbackAdapter implements CameraEventListener {
    @Override
    public void onCameraError(CameraError error) {
        onError(error);
    }

    public void onError(CameraError error) {
    }
}
