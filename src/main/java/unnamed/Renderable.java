/*
 * Contract for an item that reports its bounds and draws itself onto a Canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface Renderable {
    
    RectF getBounds();
    
    void draw(Canvas canvas);
}
