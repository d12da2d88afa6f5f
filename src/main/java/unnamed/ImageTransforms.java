/*
 * Factory for ImageInfoTransform, whose constructor is package-private; the values are stored as
 * given.
 */
package unnamed;

public final class ImageTransforms {
    private ImageTransforms() {
    }

    public static ImageInfoTransform createTransform(int width, int height, int rotationDegrees) {
        return new ImageInfoTransform(width, height, rotationDegrees);
    }
}
