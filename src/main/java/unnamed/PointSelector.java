/*
 * Picks a single point from a list of candidate results, using the last chosen point, the device
 * screen size and the current screen rotation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

import java.util.List;

public class PointSelector implements Selector<PointResult> {

	private Context context;

	/**
	 * Stays null until setSelection is called, and that null is then passed to the point search.
	 */
	private PointResult selection;

	public PointSelector(Context context) {
		this.context = context;
	}

	@Override
	public PointResult select(List<PointResult> results, ScreenInfo screenInfo) {
		Point point = PointUtils.findBestPoint(results, selection,
				PointUtils.getScreenSize(context), screenInfo.getRotation());
		return new PointResult(point);
	}

	/**
	 * Returns this so that it can be chained after the constructor.
	 */
	public PointSelector setSelection(PointResult selection) {
		this.selection = selection;
		return this;
	}

}
