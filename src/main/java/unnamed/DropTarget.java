/*
 * Contract the drag controller relies on: it locates a target by screen position and hit
 * rectangle, then sends it enter, over, exit and drop callbacks with the dragged view.
 */
package unnamed;

import android.graphics.Rect;

public interface DropTarget {

    public abstract boolean acceptsDrop(SelectableView dropped);

    public abstract void onDrop(SelectableView dropped);

    public abstract void onDragExit();
    
    public abstract void onDragOver(int x, int y, SelectableView dropped);
    
    public abstract void onDragEnter(int x, int y, SelectableView dropped);

    int getLeft();
    int getTop();
    
    void getLocationOnScreen(int[] loc);

    void getHitRect(Rect rect);

}
