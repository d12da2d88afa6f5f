// Stand-in for WeCamera's camera exception.
package unnamed;

public class CameraError extends Exception {
    public CameraError(String message) {
        super(message);
    }
}
