// Stands in for WeCamera's camera/screen state passed to selectors.
package unnamed;

public class ScreenInfo {
    private final int rotation;

    /** @param rotation display rotation in degrees: 0, 90, 180 or 270 */
    public ScreenInfo(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }
}
