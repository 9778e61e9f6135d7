/*
 * Keeps the latest stroke point and the one before it. Both pen-down and move events shift the
 * current point into the previous fields, so a subclass can read the last segment from
 * previousX/previousY.
 */
package unnamed;

/**
 * 轨迹追踪类，记录当前点与前一个点<br>
 */
public abstract class AbstractPointTracker implements StrokeElement {

    private float currentX = 0.0f;
    private float currentY = 0.0f;

    /**
     * These fields are package-private so subclasses can read them. Before any event they are 0,
     * and after the first event they still hold the initial 0,0 origin.
     */
    float previousX = 0.0f;
    float previousY = 0.0f;

    private void updatePosition(float x, float y) {
        previousX = currentX;
        previousY = currentY;
        currentX = x;
        currentY = y;
    }
    
    /**
     * 设置坐标点x,y
     */
    @Override
    public void onPointDown(float x, float y) {
        updatePosition(x, y);
    }
    
    /**
     * 设置目标坐标点
     */
    @Override
    public void onPointMove(float x, float y) {
        updatePosition(x, y);
    }
}
