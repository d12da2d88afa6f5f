// Stands in for WeCamera's size value (a width and height held as a Point).
package unnamed;

import android.graphics.Point;

public class PointResult {
    public final Point point;

    public PointResult(Point point) {
        this.point = point;
    }
}
