/*
 * Receives camera images and runs a settable analyzer on its own executor, reporting each run
 * through a ListenableFuture. onImageAvailable passes each image to the subclass hooks
 * acquireImage and then analyzeImage. analyzeAsync takes a snapshot of the analyzer, executor and
 * latest image under a lock. When the output format is 2 it converts the frame from YUV to RGB,
 * then submits runAnalysis. analysisEnabled is checked both before submission and again on the
 * executor thread, so disabling in between fails the future with OperationCanceledException.
 */
package unnamed;

import androidx.camera.core.Logger;
import androidx.core.os.OperationCanceledException;

import java.util.concurrent.Executor;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class ImageAnalysisAnalyzer implements ImageProxy.OnImageAvailableListener {
    private static final String LOG_TAG = "ImageAnalysisAnalyzer";
    /**
     * Volatile so that a value set by setTargetRotation on one thread is seen by runAnalysis on
     * the executor thread.
     */
    private volatile int rotationDegrees;
    @GuardedBy(value="mAnalyzerLock")
    private ImageAnalysis.Analyzer analyzer;
    @GuardedBy(value="mAnalyzerLock")
    private Executor analyzerExecutor;
    @GuardedBy(value="mAnalyzerLock")
    @Nullable
    private ImageProxy latestImage;
    private final Object lock = new Object();
    public volatile boolean analysisEnabled = true;
    /**
     * Defaults to 1; only the value 2 triggers the YUV-to-RGB conversion in analyzeAsync.
     */
    private volatile int outputFormat = 1;

    private void runAnalysis(ImageFrame imageFrame, ImageAnalysis.Analyzer analyzer, ImageFrame convertedFrame, CallbackToFutureAdapter.Completer completer) {
        // This re-check catches a disable that happened after analyzeAsync had already queued this
        // task.
        if (analysisEnabled) {
            // The transform is built from the original frame's width and height even when the
            // converted frame is the one analyzed.
            ImageInfoTransform imageInfoTransform = ImageTransforms.createTransform(imageFrame.getImageInfo().getWidth(), imageFrame.getImageInfo().getHeight(), rotationDegrees);
            try {
                analyzer.analyze(new AnalysisResult(convertedFrame != null ? convertedFrame : imageFrame, imageInfoTransform));
                completer.set(null);
            } catch (RuntimeException runtimeException) {
                // A RuntimeException thrown by the analyzer fails the future instead of escaping
                // on the executor thread.
                completer.setException(runtimeException);
            }
        } else {
            completer.setException(new OperationCanceledException("ImageAnalysis is detached"));
        }
    }

    private Object submitAnalysis(Executor executor, ImageFrame imageFrame, ImageAnalysis.Analyzer analyzer, ImageFrame convertedFrame, CallbackToFutureAdapter.Completer completer) throws Exception {
        executor.execute(() -> runAnalysis(imageFrame, analyzer, convertedFrame, completer));
        // CallbackToFutureAdapter uses the returned object only as a debug label for the future.
        return "analyzeImage";
    }

    @Nullable
    public abstract ImageFrame acquireImage(@NonNull ImageProxy imageProxy);

    public abstract void analyzeImage(@NonNull ImageFrame imageFrame);

    public abstract void onAnalyzerCleared();

    @Override
    public void onImageAvailable(@NonNull ImageProxy imageProxy) {
        try {
            ImageFrame imageFrame = acquireImage(imageProxy);
            if (imageFrame != null) {
                analyzeImage(imageFrame);
            }
        } catch (IllegalStateException illegalStateException) {
            // IllegalStateException from acquiring an image is logged and swallowed, so that image
            // is skipped and the listener does not throw back to its caller.
            Logger.e(LOG_TAG, "Failed to acquire image.", illegalStateException);
        }
    }

    public ListenableFuture<Void> analyzeAsync(@NonNull ImageFrame imageFrame) {
        Executor executor;
        ImageAnalysis.Analyzer analyzer;
        ImageFrame convertedFrame;
        ImageProxy imageProxy;
        // Reading all three fields under one lock keeps the analyzer, executor and image
        // consistent with each other for this call.
        synchronized (lock) {
            executor = analyzerExecutor;
            analyzer = this.analyzer;
            imageProxy = latestImage;
        }
        if (analyzer == null || executor == null || !analysisEnabled) {
            return Futures.immediateFailedFuture(new OperationCanceledException("No analyzer or executor currently set."));
        }
        // Conversion runs on the calling thread before submission. With no image proxy set, the
        // original frame is analyzed even when the format is 2.
        convertedFrame = outputFormat == 2 && imageProxy != null ? ImageYuvToRgbConverter.convertYUVToRGB(imageFrame, imageProxy) : null;
        return CallbackToFutureAdapter.getFuture(completer -> submitAnalysis(executor, imageFrame, analyzer, convertedFrame, completer));
    }

    public void enableAnalysis() {
        analysisEnabled = true;
    }

    public void disableAnalysis() {
        analysisEnabled = false;
        // The flag is set before the hook runs, so a runAnalysis that starts afterwards cancels
        // its future.
        onAnalyzerCleared();
    }

    public void setAnalyzer(@Nullable Executor executor, @Nullable ImageAnalysis.Analyzer analyzer) {
        synchronized (lock) {
            if (analyzer == null) {
                // The clear hook runs while the lock is held and before the fields are replaced.
                onAnalyzerCleared();
            }
            this.analyzer = analyzer;
            analyzerExecutor = executor;
        }
    }

    public void setOutputFormat(int n) {
        outputFormat = n;
    }

    public void setImageProxy(@NonNull ImageProxy imageProxy) {
        synchronized (lock) {
            latestImage = imageProxy;
        }
    }

    public void setTargetRotation(int n) {
        rotationDegrees = n;
    }
}
