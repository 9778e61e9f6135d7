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
    
    public ZoomParams() {
        zoomStep = 1.15f;
    }
}
