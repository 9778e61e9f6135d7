/*
 * Checks how BrushEngine turns stroke points into an outline. The brush width, the touch pressure,
 * the time per step and whether pressure is simulated all decide the width. Strokes are built
 * through static calls and read back through an engine instance, so the brush width and pressure
 * mode are static state set before each test and put back after.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorlanex.freedraw.FreedrawLibs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a stroke's width follows the brush width, the pressure and, where pressure is simulated or imitated, the speed. */
@RunWith(RobolectricTestRunner.class)
public class BrushEngineTest {

	@Before
	public void wideBrush() {
		FreedrawLibs.setbrushwidth(20);
	}

	@After
	public void simulatedPressure() {
		// Restores simulated pressure and a brush width of 4 so that later tests see these values
		// again.
		BrushEngine.setPressureEnabled(true);
		FreedrawLibs.setbrushwidth(4);
	}

	/** Thickness at the end of a level stroke drawn at the pressure, taking ms for each 30 px step. */
	private static float width(int brush, float pressure, int msPerStep) {
		BrushEngine engine = new BrushEngine();
		engine.setBrushType(brush);
		// Draws a level stroke from (0, 100) to (180, 100) in six 30 px steps.
		BrushEngine.startStroke(0, 100, pressure);
		for (int i = 1; i <= 6; i++) {
			BrushEngine.addPoint(30 * i, 100, pressure, msPerStep);
		}
		float half = 0;
		for (PathPoint p : engine.getPoints()) {
			// Only outline points past x = 165, near the end of the stroke, count. The largest
			// offset from y = 100 is half the width, so twice it is the width.
			if (p.x > 165) half = Math.max(half, Math.abs(p.y - 100));
		}
		return 2 * half;
	}

	@Test
	public void aPensPressureSetsTheWidthUpToTheBrushWidth() {
		BrushEngine.setPressureEnabled(false);
		assertEquals(20, width(BrushEngine.BRUSH_BALLPEN, 0.9f, 30), 0.1f);
		assertEquals(20, width(BrushEngine.BRUSH_BALLPEN, 1f, 30), 0.1f);
		// With the brush width at 20, a pressure of 0.9 or 1 gives the full 20, and 0.3 gives 10.
		assertEquals(10, width(BrushEngine.BRUSH_BALLPEN, 0.3f, 30), 0.1f);
		// the speed leaves a ballpen alone, but thins the brushes that imitate a pen's pressure
		assertEquals(20, width(BrushEngine.BRUSH_BALLPEN, 0.9f, 2), 0.1f);
		// At 2 ms per step the fountain pen's stroke must come out under 70 % of its width at 100
		// ms per step.
		assertTrue(width(BrushEngine.BRUSH_FOUNTAIN_PEN, 0.9f, 2) < width(BrushEngine.BRUSH_FOUNTAIN_PEN, 0.9f, 100) * 0.7f);
	}

	@Test
	public void simulatedPressureThinsFastStrokesAndIgnoresTheTouchsPressure() {
		BrushEngine.setPressureEnabled(true);
		float slow = width(BrushEngine.BRUSH_BALLPEN, 0.9f, 100);
		assertEquals(slow, width(BrushEngine.BRUSH_BALLPEN, 0.1f, 100), 0.01f);
		assertTrue(width(BrushEngine.BRUSH_BALLPEN, 0.9f, 2) < slow * 0.7f);
	}

	@Test
	public void pendingSegmentsAreOnlyThoseAddedSinceTheLastLook() {
		BrushEngine engine = new BrushEngine();
		BrushEngine.startStroke(0, 0, 0.5f);
		BrushEngine.addPoint(10, 0, 0.5f, 10);
		// The third point's call returns 3, and after it two segments make up the stroke.
		assertEquals(3, BrushEngine.addPoint(20, 0, 0.5f, 10));
		assertEquals(2, engine.getStrokeSegments().size());
		BrushEngine.addPoint(30, 0, 0.5f, 10);
		// One more point gives exactly one pending segment, and asking again right away gives
		// none, because each look takes what it returns.
		assertEquals(1, engine.getPendingSegments().size());
		assertEquals(0, engine.getPendingSegments().size());
	}
}
