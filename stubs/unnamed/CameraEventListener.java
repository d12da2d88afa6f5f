// Stand-in for WeCamera's camera listener: the device's close and error events.
package unnamed;

public interface CameraEventListener {
    default void onClosed() {
    }

    default void onCameraError(CameraError error) {
    }
}
