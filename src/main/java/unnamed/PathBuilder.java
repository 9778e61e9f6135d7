/*
 * Converts lists of PathPoint into Path objects. Closed polygons, open polylines, stroke outlines
 * and combined segment paths all go through polygon, which moves to the first point and draws
 * straight lines to the rest. The only state is the static pathMode flag. begin sets it and
 * switches the current page skin to taking strokes, and end switches the skin off only when the
 * flag was set. Several builders give identical results under different names.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;

/**
 * Turns recorded points into Paths, and keeps whether the path mode is on (begin/end). The page's
 * capture (startCapture/endCapture) and view-building steps (reset, build, finish) keep no state.
 */
public final class PathBuilder {
	private static boolean pathMode;

	private PathBuilder() {
	}

	public static void init() {
	}

	/** Entering free drawing (mode 36): the current page's skin takes the strokes. */
	public static void begin() {
		pathMode = true;
		PageContainerSkinView skin = currentSkin();
		if (skin != null) {
			skin.setEvent();
		}
	}

	/** Leaving free drawing: the skin stops taking strokes. */
	public static void end() {
		// The skin is looked up only while path mode is on, so a second end, or an end without
		// begin, touches no skin.
		PageContainerSkinView skin = pathMode ? currentSkin() : null;
		pathMode = false;
		if (skin != null) {
			skin.disableInteraction();
		}
	}

	private static PageContainerSkinView currentSkin() {
		PageView pageView = ScreenManager.getPageView();
		// Null when there is no page view, in which case begin and end only change the flag.
		return pageView != null ? pageView.getPageContainerSkinView() : null;
	}

	public static void startCapture() {
	}

	public static void endCapture() {
	}

	public static void reset() {
	}

	public static void build() {
	}

	public static void finish() {
	}

	/**
	 * The points joined as a closed polygon.
	 */
	public static Path build(List<PathPoint> points) {
		return polygon(points, true);
	}

	public static Path fromPoints(List<PathPoint> points) {
		return polygon(points, true);
	}

	public static Path buildPath(List<PathPoint> points) {
		return polygon(points, true);
	}

	public static Path buildFillPath(List<PathPoint> points) {
		return polygon(points, true);
	}

	/**
	 * The points joined as an open polyline.
	 */
	public static Path buildStrokePath(List<PathPoint> points) {
		return polygon(points, false);
	}

	public static Path buildStrokePath(Paint paint, List<PathPoint> points) {
		return strokeOutline(paint, points);
	}

	/**
	 * The outline of the polyline through the points as the paint would stroke it, to be filled.
	 */
	public static Path strokeOutline(Paint paint, List<PathPoint> points) {
		Path line = polygon(points, false);
		// Copies the paint so that forcing the STROKE style leaves the caller's paint unchanged.
		// getFillPath then writes the outline of the stroked line into outline, using the copy's
		// width, joins and caps.
		Paint stroke = new Paint(paint);
		stroke.setStyle(Paint.Style.STROKE);
		Path outline = new Path();
		stroke.getFillPath(line, outline);
		return outline;
	}

	/**
	 * Each segment added as a closed polygon; with all false an empty list gives an empty path too.
	 */
	public static Path buildSegmentPath(List<List<PathPoint>> segments, boolean all) {
		Path path = new Path();
		if (segments != null) {
			for (List<PathPoint> segment : segments) {
				path.addPath(polygon(segment, true));
			}
		}
		return path;
	}

	private static Path polygon(List<PathPoint> points, boolean close) {
		Path path = new Path();
		// Null or empty input gives an empty path, and a single point gives a lone moveTo.
		if (points == null || points.isEmpty()) {
			return path;
		}
		PathPoint first = points.get(0);
		path.moveTo(first.x, first.y);
		for (int i = 1; i < points.size(); i++) {
			PathPoint p = points.get(i);
			path.lineTo(p.x, p.y);
		}
		if (close) {
			path.close();
		}
		return path;
	}
}
