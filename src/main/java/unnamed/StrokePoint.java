package unnamed;

/**
 * 笔画点,轨迹中的一个点
 */
public final class StrokePoint {
    
    // x of point center
    public float x;
    // y of point center
    public float y;
    /**时间戳**/
    public double timestamp;
    /** Pen pressure of a free drawing point. */
    public float pressure;
    /** Stroke mark of a free drawing point: -1 starts a stroke, -2 ends it, else the time since the last point. */
    public int pointTag;

    public StrokePoint() {
    }

    public StrokePoint(float x, float y, float pressure, int pointTag) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.pointTag = pointTag;
    }
    /**
     * 设置笔迹点坐标
     */
    public final void set(float x, float y, double timestamp) {
        // The timestamp is stored as a double, with no unit defined here.
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
    }
}
