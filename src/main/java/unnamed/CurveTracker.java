/*
 * Keeps a sliding window of stroke samples and smooths between them with quadratic Bezier curves.
 * Each addPoint shifts the window: the old midpoint becomes the curve start, the old latest sample
 * becomes the control point, and a new midpoint is formed toward the incoming sample.
 * interpolateInto then evaluates the curve from oldest through previous to mid, including the
 * timestamp, so points can be filled in between samples.
 */
package unnamed;

public final class CurveTracker {
    public StrokePoint latest;
    public StrokePoint mid;
    public StrokePoint oldest;
    public StrokePoint previous;

    public CurveTracker() {
        this.oldest = new StrokePoint();
        this.previous = new StrokePoint();
        this.mid = new StrokePoint();
        this.latest = new StrokePoint();
    }

    // Quadratic Bezier interpolation at t.
    private static float interpolate(double x1, double x2, double x3, double t) {
        // This is the expanded form of (1-t)²·x1 + 2t(1-t)·x2 + t²·x3, so t=0 gives x1 and t=1
        // gives x3; for example, x1=0, x2=10, x3=0 at t=0.5 gives -20·0.25 + 20·0.5 + 0 = 5.
        double twoX2 = 2.0d * x2;
        return (float) ((x1 - twoX2 + x3) * t * t + ((twoX2 - 2.0d * x1) * t + x1));
    }

    public final void addPoint(float x, float y, float t) {
        // Both copies must happen before mid and latest are overwritten below, or the curve start
        // and control point would already hold the new values.
        this.oldest.set(this.mid.x, this.mid.y, this.mid.timestamp);
        this.previous.set(this.latest.x, this.latest.y, this.latest.timestamp);
        // For example, if latest is (0,0) at time 0 and the new sample is (10,4) at time 20, mid
        // becomes (5,2) at time 10.
        float midX = (this.latest.x + x) / 2.0f;
        float midY = (this.latest.y + y) / 2.0f;
        double timestampSum = this.latest.timestamp + (double) t;
        this.mid.set(midX, midY, timestampSum / 2.0);
        this.latest.set(x, y, (double) t);
    }

    /**
     * The curve runs from oldest to mid with previous as its control point, so t should lie in
     * 0..1 to stay on the segment.
     */
    public final void interpolateInto(StrokePoint point, double t) {
        point.set(interpolate(this.oldest.x, this.previous.x, this.mid.x, t), interpolate(this.oldest.y, this.previous.y, this.mid.y, t), interpolate(this.oldest.timestamp, this.previous.timestamp, this.mid.timestamp, t));
    }
}
