package unnamed;

/**
 * Size of an analyzed image and the rotation that turns it upright.
 */
public final class ImageInfoTransform {
    public final int width;
    public final int height;
    public final int rotationDegrees;

    ImageInfoTransform(int width, int height, int rotationDegrees) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }
}
