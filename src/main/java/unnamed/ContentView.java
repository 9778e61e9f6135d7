package unnamed;

import android.view.MotionEvent;

/**
 * A page object drawn from its model's content (a free drawing): it answers hit tests on what it
 * draws and is told of touches and of the active object changing.
 */
public interface ContentView extends LayoutView
{
	boolean isEditing();

	boolean hitTest(int x, int y);

	int getHitMode(int x, int y);

	boolean onViewActivated(SelectableView activeView);

	boolean onViewDeactivated(SelectableView activeView);

	boolean onViewChanged(SelectableView activeView);

	boolean onTouchDown(MotionEvent event);

	boolean onTouchMove(MotionEvent event);

	boolean onTouchUp(MotionEvent event);
}
