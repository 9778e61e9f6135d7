/*
 * Builds brush-stroke geometry from touch samples. The static calls act on one shared engine: the
 * one built or given a style most recently, or a new one if there is none. begin clears the
 * stroke. Each add stores x, y and a computed radius, plus a capsule segment joining the new
 * sample to the previous one. Callers then read the whole outline from getPoints, or read the
 * segments, where getPendingSegments returns only those not yet handed out. The speed factor
 * carries over from sample to sample within one stroke, so each radius also depends on earlier
 * moves.
 */
package unnamed;

import com.dorlanex.freedraw.FreedrawLibs;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the touch points of one stroke into the outline of a brush stroke. Each point gets a
 * radius from the brush width (FreedrawLibs.setbrushwidth) and the touch's pressure; when
 * simulated pressure is enabled (a touch without a pressure reading, such as a finger beside a
 * pen) the drawing speed stands for the pressure. The brushes that imitate a pen's pressure
 * (fountain pen, writing brush) also follow the speed. The stroke is kept as one closed outline
 * (getPoints) and as capsule segments between neighbouring points (getStrokeSegments,
 * getPendingSegments), all to be filled.
 * The static calls act on the engine made or given a brush style last.
 */
public class BrushEngine {

    public static final int BRUSH_BALLPEN = 0;
    public static final int BRUSH_FOUNTAIN_PEN = 1;
    public static final int BRUSH_PENCIL = 2;
    public static final int BRUSH_WRITING_BRUSH = 3;
    public static final int BRUSH_HIGHLIGHTER = 4;

    /**
     * Each cap arc is split into this many steps, so every half circle has CAP_STEPS + 1 points.
     */
    private static final int CAP_STEPS = 6;

    private static BrushEngine current;

    /** Whether the drawing speed stands for the pressure (simulated pressure). */
    private static boolean pressureEnabled = true;

    private int brushStyle = BRUSH_BALLPEN;

    /**
     * Each sample is {x, y, radius}, and the radius is fixed when the sample is added.
     */
    private final List<float[]> samples = new ArrayList<float[]>();

    /**
     * One capsule outline per pair of neighbouring samples, so n samples give n - 1 segments.
     */
    private final List<List<PathPoint>> segments = new ArrayList<List<PathPoint>>();

    /**
     * Index of the first segment not yet handed out by getStrokeSegments or getPendingSegments.
     */
    private int pendingFrom = 0;

    /**
     * The speed factor starts at 1 and is only ever blended toward targets between 0.35 and 1.2,
     * so it stays in that range.
     */
    private float speedFactor = 1f;

    /**
     * Constructing an engine makes it the target of the static calls.
     */
    public BrushEngine() {
        current = this;
    }

    private static BrushEngine current() {
        if (current == null) {
            current = new BrushEngine();
        }
        return current;
    }

    public static void setEnabled(boolean enabled) {
        pressureEnabled = enabled;
    }

    /** Turns simulated pressure on (the speed stands for it) or off (the touch's pressure is used). */
    public static void setPressureEnabled(boolean enabled) {
        pressureEnabled = enabled;
    }

    public final void setBrushStyle(int style) {
        brushStyle = style;
        current = this;
    }

    public final void setBrushType(int type) {
        setBrushStyle(type);
    }

    public static void startStroke(float x, float y, float pressure) {
        current().begin(x, y, pressure);
    }

    public static void touchStart(float x, float y, float pressure) {
        startStroke(x, y, pressure);
    }

    /**
     * @return the number of points of the stroke so far
     */
    public static int addPoint(float x, float y, float pressure, int elapsed) {
        return current().add(x, y, pressure, elapsed);
    }

    public static int touchMove(float x, float y, float pressure, int elapsed) {
        return addPoint(x, y, pressure, elapsed);
    }

    /**
     * Clears all stroke state, including the pending index and the speed factor, before the first
     * sample, so nothing from the previous stroke affects its radius.
     */
    private void begin(float x, float y, float pressure) {
        samples.clear();
        segments.clear();
        pendingFrom = 0;
        speedFactor = 1f;
        samples.add(new float[] { x, y, radius(pressure, 0f, 0) });
    }

    /**
     * If no stroke was started, the move starts one at this point and makes no segment.
     */
    private int add(float x, float y, float pressure, int elapsed) {
        if (samples.isEmpty()) {
            begin(x, y, pressure);
            return samples.size();
        }
        float[] last = samples.get(samples.size() - 1);
        // A repeated point gives distance 0, which leaves the speed factor unchanged in radius.
        float distance = (float) Math.hypot(x - last[0], y - last[1]);
        float[] sample = new float[] { x, y, radius(pressure, distance, elapsed) };
        samples.add(sample);
        segments.add(capsule(last, sample));
        return samples.size();
    }

    private float radius(float pressure, float distance, int elapsed) {
        // A brush width of 10 gives a base radius of 5. Widths below 1 are raised to 1, giving
        // 0.5.
        float r = Math.max(FreedrawLibs.getbrushwidth(), 1f) / 2f;
        if (distance > 0) {
            // Fast strokes get thinner, slow ones fuller, eased so the width changes gently.
            float speed = distance / Math.max(elapsed, 1);
            float target = Math.max(0.35f, Math.min(1.2f, 1.2f - 0.5f * speed));
            // Worked example: moving 20 in 10 ms gives speed 2. The target is max(0.35, 1.2 - 1.0)
            // = 0.35, and a factor of 1 eases to 0.7 + 0.105 = 0.805.
            speedFactor = speedFactor * 0.7f + target * 0.3f;
        }
        // With simulated pressure, p = 0.9 * 0.805 = 0.7245, so the radius scales by 0.25 + 0.75 *
        // 0.805 = 0.854 (5 becomes about 4.27). Without it, a pressure of 0.45 scales the radius
        // by 0.625. The result always lies between 0.25 and 1.
        float p = pressureEnabled ? 0.9f * Math.min(speedFactor, 1f) : Math.min(pressure, 0.9f);
        r *= 0.25f + 0.75f * p / 0.9f;
        // Here the factor can reach 1.2, so fountain-pen and writing-brush strokes can grow past
        // the base radius.
        if (!pressureEnabled && (brushStyle == BRUSH_FOUNTAIN_PEN || brushStyle == BRUSH_WRITING_BRUSH)) {
            r *= speedFactor;
        }
        return r;
    }

    /** Outline of the disc swept from a to b (each x, y, radius). */
    private static List<PathPoint> capsule(float[] a, float[] b) {
        // The direction from a to b sets where the two half circles start.
        double angle = Math.atan2(b[1] - a[1], b[0] - a[0]);
        List<PathPoint> outline = new ArrayList<PathPoint>();
        // The half circle around b sweeps over its front and the one around a sweeps over its
        // back. The jumps between them are the straight sides, giving 14 points in order.
        arc(outline, b, angle - Math.PI / 2, Math.PI);
        arc(outline, a, angle + Math.PI / 2, Math.PI);
        return outline;
    }

    private static void arc(List<PathPoint> out, float[] c, double start, double sweep) {
        for (int i = 0; i <= CAP_STEPS; i++) {
            double t = start + sweep * i / CAP_STEPS;
            out.add(new PathPoint(c[0] + (float) (Math.cos(t) * c[2]), c[1] + (float) (Math.sin(t) * c[2])));
        }
    }

    /**
     * The closed outline of the whole stroke: the left side forward, the end cap, the right side
     * back and the start cap. A stroke of one point is a disc.
     */
    public final List<PathPoint> getPoints() {
        List<PathPoint> outline = new ArrayList<PathPoint>();
        int n = samples.size();
        if (n == 0) {
            return outline;
        }
        if (n == 1) {
            // A single sample becomes a full circle of 7 points, whose first and last points
            // coincide.
            arc(outline, samples.get(0), 0, 2 * Math.PI);
            return outline;
        }
        // Each point's direction comes from its two neighbours. The ends use themselves as one
        // neighbour, so they follow the first or last step.
        double[] angles = new double[n];
        for (int i = 0; i < n; i++) {
            float[] a = samples.get(Math.max(i - 1, 0));
            float[] b = samples.get(Math.min(i + 1, n - 1));
            angles[i] = Math.atan2(b[1] - a[1], b[0] - a[0]);
        }
        for (int i = 0; i < n; i++) {
            outline.add(side(samples.get(i), angles[i] - Math.PI / 2));
        }
        // The outline holds n left points, the end cap, n right points and the start cap: 2n + 14
        // points in all.
        arc(outline, samples.get(n - 1), angles[n - 1] - Math.PI / 2, Math.PI);
        for (int i = n - 1; i >= 0; i--) {
            outline.add(side(samples.get(i), angles[i] + Math.PI / 2));
        }
        arc(outline, samples.get(0), angles[0] + Math.PI / 2, Math.PI);
        return outline;
    }

    private static PathPoint side(float[] c, double angle) {
        return new PathPoint(c[0] + (float) (Math.cos(angle) * c[2]), c[1] + (float) (Math.sin(angle) * c[2]));
    }

    public final List<PathPoint> getOutlinePoints() {
        return getPoints();
    }

    /** Every segment of the stroke so far. */
    public final List<List<PathPoint>> getStrokeSegments() {
        // Marks every current segment as handed out, so the next getPendingSegments returns only
        // newer ones.
        pendingFrom = segments.size();
        return new ArrayList<List<PathPoint>>(segments);
    }

    /** The segments added since the last call of this or getStrokeSegments. */
    public final List<List<PathPoint>> getPendingSegments() {
        // The sublist is copied, so segments added later do not appear in the returned list.
        List<List<PathPoint>> pending = new ArrayList<List<PathPoint>>(segments.subList(pendingFrom, segments.size()));
        pendingFrom = segments.size();
        return pending;
    }
}
