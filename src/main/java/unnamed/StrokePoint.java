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
