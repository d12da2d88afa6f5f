package unnamed;

/**
 * A frame handed to an analyzer, with its size and rotation.
 */
public final class AnalysisResult {
    public final ImageFrame frame;
    public final ImageInfoTransform imageInfo;

    public AnalysisResult(ImageFrame frame, ImageInfoTransform imageInfo) {
        this.frame = frame;
        this.imageInfo = imageInfo;
    }
}
