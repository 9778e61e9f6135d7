/*
 * Declares what page code needs from a view that shows one BSControl: geometry, scrolling, layout
 * params, the selection frame and the container link, plus the ControlEvent members it extends.
 * Code that selects, drags or reselects a control works through this interface rather than through
 * a concrete view class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

/**
 * A view of one model control on a page: it sits in a container, listens to its control's
 * changes and can be selected, dragged and resized. Most members are the View's own.
 */
public interface SelectableView extends ControlEvent {

	/**
	 * These signatures match View's own, so a View subclass that implements the interface gets
	 * them from View.
	 */
	public void setLayoutParams(ViewGroup.LayoutParams params);

	public ViewGroup.LayoutParams getLayoutParams();

	public void scrollBy(int scrollX, int scrollY);

	public void scrollTo(int scrollX, int scrollY);

	public int getScrollX();

	public int getScrollY();

	public ViewParent getParent();

	/**
	 * The model control this view shows.
	 */
	public BSControl layoutText();

	public void setControl(BSControl control);

	public void invalidate();

	public int getWidth();

	public int getHeight();

	public int getLeft();

	public int getTop();

	public Context getContext();

	public void setContainer(ViewContainer container);

	/**
	 * The container this view sits in.
	 */
	public ViewContainer initPaint();

	public boolean containsPoint(int x, int y);

	public int computeOffset(int originOffset, int internalOffset);

	public void bringToFront();

	public Rect getBounds();

	/**
	 * The frame drawn around this view while it is selected.
	 */
	public void setSelectedTipView(WidgetSelectedTipView view);

	public WidgetSelectedTipView getSelectedTipView();

	public ViewEventListener getViewEventListener();

	/**
	 * Object.clone is protected; declaring it here forces implementers to expose a public clone.
	 */
	public Object clone();

	/**
	 * Told before, during and after this view is dragged.
	 */
	public interface ViewEventListener {
		/**
		 * @return whether the drag may start
		 */
		public boolean onDragStart(SelectableView view);

		/**
		 * @return whether the move succeeded
		 */
		public boolean onDragEnd(SelectableView view);

		/**
		 * @return whether the move was handled
		 */
		public boolean onDragMove(SelectableView view);

		public boolean onSelected();
	}
}
