/*
 * Unit-tests small helpers under Robolectric: an image analyzer that hands frames to a result
 * consumer and can convert YUV to RGBA, a CameraX option key for an I/O executor, a preview size
 * picker, a nested scroll axes helper, two list holders, a string transformer and an image view
 * callback. Each test builds the piece directly and checks its outputs. Executors are
 * Runnable::run, so work runs on the calling thread and results can be asserted right away.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.widget.ImageView;

import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.core.os.OperationCanceledException;

import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class AndroidPiecesTest {

    @Test
    public void analyzerHandsFramesOverAndCancelsWhenDisabled() throws Exception {
        List<AnalysisResult> analyzed = new ArrayList<>();
        int[] cleared = {0};
        // The subclass takes frames straight from the proxy and analyzes each one through
        // analyzeAsync, counting how often the analyzer is cleared.
        ImageAnalysisAnalyzer analyzer = new ImageAnalysisAnalyzer() {
            @Override
            public ImageFrame acquireImage(ImageProxy imageProxy) {
                return imageProxy.acquireLatestImage();
            }

            @Override
            public void analyzeImage(ImageFrame imageFrame) {
                analyzeAsync(imageFrame);
            }

            @Override
            public void onAnalyzerCleared() {
                cleared[0]++;
            }
        };
        // Runnable::run keeps analysis synchronous, so analyzed is filled before onImageAvailable
        // returns.
        analyzer.setAnalyzer(Runnable::run, analyzed::add);
        analyzer.setTargetRotation(90);
        // 2x2 YUV 4:2:0 frame, all pixels Y=76 U=85 V=255: pure red.
        ImageFrame yuv = new ImageFrame(2, 2, 1, new byte[] {76, 76, 76, 76, 85, (byte) 255});

        analyzer.onImageAvailable(() -> yuv);
        assertSame(yuv, analyzed.get(0).frame);
        assertEquals(2, analyzed.get(0).imageInfo.width);
        // The rotation set before the frame arrives is copied into each result's image info.
        assertEquals(90, analyzed.get(0).imageInfo.rotationDegrees);

        ImageFrame rgba = new ImageFrame(2, 2, 2, new byte[16]);
        // Output format 2 asks for RGBA. The YUV input is converted into the frame taken from the
        // image proxy, and that frame, not the input, becomes the result.
        analyzer.setOutputFormat(2);
        analyzer.setImageProxy(() -> rgba);
        assertNull(analyzer.analyzeAsync(yuv).get());
        assertSame(rgba, analyzed.get(1).frame);
        // The red YUV pixel comes out as R=254, G=0, B=0, A=255; only the first RGBA pixel is
        // compared.
        assertArrayEquals(new byte[] {(byte) 254, 0, 0, (byte) 255}, Arrays.copyOf(rgba.data, 4));

        // Disabling calls onAnalyzerCleared once. Afterwards analyzeAsync returns a future failed
        // with OperationCanceledException instead of analyzing, so the result count stays at 2.
        analyzer.disableAnalysis();
        assertEquals(1, cleared[0]);
        ListenableFuture<Void> refused = analyzer.analyzeAsync(yuv);
        ExecutionException e = assertThrows(ExecutionException.class, refused::get);
        assertTrue(e.getCause() instanceof OperationCanceledException);
        assertEquals("No analyzer or executor currently set.", e.getCause().getMessage());
        assertEquals(2, analyzed.size());
    }

    @Test
    public void ioConfigOptionHoldsExecutor() {
        Executor io = Runnable::run;
        MutableOptionsBundle bundle = MutableOptionsBundle.create();
        bundle.insertOption(ThreadConfig.IO_EXECUTOR_OPTION, io);

        assertEquals("camerax.core.io.ioExecutor", ThreadConfig.IO_EXECUTOR_OPTION.getId());
        assertEquals(Executor.class, ThreadConfig.IO_EXECUTOR_OPTION.getValueClass());
        assertSame(io, bundle.retrieveOption(ThreadConfig.IO_EXECUTOR_OPTION));
    }

    @Test
    public void pointSelectorKeepsSelectionElseMatchesScreenShape() {
        // Robolectric's screen is 320x470: the camera sees it as 470x320 (about 3:2).
        List<PointResult> sizes = Arrays.asList(new PointResult(new Point(640, 480)),
                new PointResult(new Point(480, 320)), new PointResult(new Point(1280, 720)));
        PointSelector selector = new PointSelector(RuntimeEnvironment.getApplication());

        // With no selection, the size closest to the screen's 470x320 shape wins: 480x320 is 1.5,
        // against about 1.47 for the screen, 1.33 for 640x480 and 1.78 for 1280x720. A set
        // selection is returned as is, even though its shape fits worse.
        assertEquals(new Point(480, 320), selector.select(sizes, new ScreenInfo(0)).point);
        PointResult chosen = selector.setSelection(new PointResult(new Point(1280, 720)))
                .select(sizes, new ScreenInfo(0));
        assertEquals(new Point(1280, 720), chosen.point);
    }

    @Test
    public void nestedScrollKeepsTouchAndNonTouchAxesApart() {
        // Axes from the untyped calls and from type 1 are kept apart. Accepting 2 and then 1 gives
        // 3, the untyped stop clears only its own 2 and leaves 1, and stopping type 1 clears the
        // rest.
        NestedScrollParentHelper helper = new NestedScrollParentHelper(null);
        helper.onScrollAccepted(null, null, 2);
        assertEquals(2, helper.getScrollAxes());
        helper.onScrollAcceptedType(null, null, 1, 1);
        assertEquals(3, helper.getScrollAxes());
        helper.onScrollStopped(null);
        assertEquals(1, helper.getScrollAxes());
        helper.onScrollStoppedType(null, 1);
        assertEquals(0, helper.getScrollAxes());
    }

    @Test
    public void holdersTransformerAndCallback() {
        List<Integer> ranks = new ArrayList<>(Arrays.asList(1, 2));
        // IntegerListHolder keeps its own copy, so later changes to ranks do not show, and it
        // rejects null elements with NullPointerException. StringListHolder keeps the list it is
        // given, so additions show through.
        IntegerListHolder snapshot = new IntegerListHolder(200, ranks);
        ranks.add(3);
        assertEquals(Arrays.asList(1, 2), snapshot.items);
        assertThrows(NullPointerException.class, () -> new IntegerListHolder(200, Arrays.asList(1, null)));

        List<String> names = new ArrayList<>();
        StringListHolder shared = new StringListHolder(names);
        names.add("a");
        assertEquals(Arrays.asList("a"), shared.names);

        StringTransformer upper = String::toUpperCase;
        assertEquals("ABC", upper.transform("abc"));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // loadInto hands the view to the lambda; the resulting drawable is then checked by its
        // resource id.
        ImageViewCallback callback = v -> v.setImageResource(android.R.drawable.ic_delete);
        callback.loadInto(view);
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
