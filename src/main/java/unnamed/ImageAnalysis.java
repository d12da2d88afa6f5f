/*
 * Serves only as a holder for the Analyzer callback, which receives each AnalysisResult.
 */
package unnamed;

public final class ImageAnalysis {
    private ImageAnalysis() {
    }

    public interface Analyzer {
        void analyze(AnalysisResult result);
    }
}
