package unnamed;

/**
 * The cloud data of a message the server modified: the progress of its upload.
 */
public class CloudCustomData {
    public double progress;

    public double getProgress() {
        return progress;
    }
}
