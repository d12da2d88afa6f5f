// Stands in for WeCamera's preview-size selection helpers.
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import java.util.List;

public final class PointUtils {
    private PointUtils() {
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Keeps the selection when it is among the sizes; otherwise picks the size whose aspect ratio
     * is nearest the screen's as the camera sees it at this display rotation, then the one nearest
     * the screen's area. Null when there are no sizes.
     */
    public static Point findBestPoint(List<PointResult> sizes, PointResult selection, Point screen, int rotation) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (selection != null) {
            for (PointResult size : sizes) {
                if (size.point.equals(selection.point)) {
                    return size.point;
                }
            }
        }
        // The sensor sits a quarter turn from the device's natural orientation, so the frame's
        // width is the natural height.
        boolean turned = rotation % 180 != 0;
        int targetWidth = turned ? screen.x : screen.y;
        int targetHeight = turned ? screen.y : screen.x;
        double targetRatio = (double) targetWidth / targetHeight;
        long targetArea = (long) targetWidth * targetHeight;
        Point best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        long bestAreaDiff = Long.MAX_VALUE;
        for (PointResult size : sizes) {
            double ratioDiff = Math.abs((double) size.point.x / size.point.y - targetRatio);
            long areaDiff = Math.abs((long) size.point.x * size.point.y - targetArea);
            if (ratioDiff < bestRatioDiff - 1e-3 || (Math.abs(ratioDiff - bestRatioDiff) <= 1e-3 && areaDiff < bestAreaDiff)) {
                best = size.point;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return best;
    }
}
