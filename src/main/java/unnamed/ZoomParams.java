package unnamed;

/**
 * Pinch-zoom state; each zoom step multiplies by 1.15.
 */
public final class ZoomParams {
    public float zoomStep;
    public float centerX;
    public float centerY;
    public float startDistance;
    public boolean zooming;
    /** Zoom animation: start scale x, current scale s, target scale y, factor t per frame. */
    public float x;
    public float s;
    public float y;
    public float t;
    /** True when the scale grows towards y. */
    public boolean reverse;
    
    public ZoomParams() {
        zoomStep = 1.15f;
    }
}
