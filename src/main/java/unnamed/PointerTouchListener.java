/*
 * Touch handler that ignores pointer down and move. On pointer up it moves the page container's
 * free-draw locator to the touch point, consuming the event only when a locator exists. isMove
 * returns moveEnabled, which starts true and is not changed here.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class PointerTouchListener implements PointerHandler {
    boolean moveEnabled = true;
	
	@Override
    public boolean pointerDown(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean pointerMove(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean pointerUp(View v, MotionEvent event) {
        boolean consumed = false;
        // Coordinates are truncated to whole pixels before they are handed to setLT.
        int x = (int) event.getX();
		int y = (int) event.getY();
		EditorPanel pageCanvas = ScreenManager.getPageContainer();
		if (pageCanvas != null && pageCanvas.getFreeDrawLocater() != null) {
			pageCanvas.getFreeDrawLocater().setLT(x, y);
			consumed = true;
		}
        return consumed;
    }

    @Override
    public void clear() {
        // do nothing
    }

    @Override
    public boolean isMove() {
        return moveEnabled;
    }
}
