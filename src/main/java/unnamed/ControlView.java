/*
 * Contract for a control's on-screen view, exposing Android View-style layout, scrolling, geometry
 * and invalidation calls alongside the model binding. A view is bound to a BSControl entity, to a
 * ViewContainer and to a WidgetSelectedTipView used as its selection frame. Drag and selection
 * handling goes through the ViewEventListener it returns, whose drag callbacks return booleans
 * that veto or report the outcome of each step. Because the interface extends ControlEvent, an
 * implementation can also be registered to receive onChange notifications.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

/**
 * 控件视图接口.
 * 
 * 
 */
public interface ControlView extends ControlEvent {
	
	/**
	 * 修改布局参数.
	 * @param params
	 */
	public void setLayoutParams(ViewGroup.LayoutParams params);
	
	/**
	 * 	获取布局参数
	 * @return 布局参数.
	 */
	public ViewGroup.LayoutParams getLayoutParams();
	
	/**
	 * 按偏移量滚动。
	 * 
	 * @param scrollX
	 */
	public void scrollBy(int scrollX, int scrollY);
	/**
	 * 	滚动到指定的X,Y坐标。
	 * @param scrollX
	 * @param scrollY
	 */
	public void scrollTo(int scrollX, int scrollY);
	/**
	 * 	获取控件当前的X偏移量。
	 */
	public int getScrollX();
	/**
	 * 	获取控件当前的Y偏移量。
	 */
	public int getScrollY();
	/**
	 * 	获取控件的父窗口。
	 */
	public ViewParent getParent();
	/**
	 * 	获取控件的Control实体。
	 */
	public BSControl getControl();
	/**
	 * 	设置控件的BasicControl实体。
	 * @param control
	 */
	public void setControl(BSControl control);
	/**
	 * 	重绘控件。
	 */
	public void invalidate();
	/**
	 * 	获取宽度。
	 */
	public int getWidth();
	/**
	 * 	获取高度。
	 */
	public int getHeight();
	/**
	 * 	获取左边距离。
	 */
	public int getLeft();
	/**
	 * 	获取上边距离。
	 */
	public int getTop();

	public Context getContext();
	/**
	 * 修改容器。
	 * @param containerView
	 */
	public void setContainer(ViewContainer containerView);

	/**
	 * Counterpart of setContainer, returning the container the view was last placed in.
	 */
	public ViewContainer getContainer();
	/**
	 * 	检测位x,y点是否在本控件内
	 * @param x
	 * @param y
	 */
	public boolean containsPoint(int x, int y);
	/**
	 * 	计算偏移量
	 * @param originOffset
	 * @param internalOffset
	 */
	public int computeOffset(int originOffset, int internalOffset);
	/**
	 * 将此控件置前
	 */
	public void bringToFront();

	public Rect getBounds();
	/**
	 * 
	 * 方法功能：设置控件选择的外框，用于选择时使用
	 * 
	 * @param view
	 */
	public void setSelectedTipView(WidgetSelectedTipView view);
	public WidgetSelectedTipView getSelectedTipView();
	
	/**
	 * view的监听事件
	 */
	public ViewEventListener getViewEventListener();
	
	/**
	 * view监听事件
	 *
	 */
	public interface ViewEventListener {
		/**
		 * 控件移动前的处理
		 * @param view
		 * @return boolean 是否允许此次拖动
		 */
		public boolean onDragStart(ControlView view);
		
		/**
		 * 控件移动结束后的处理
		 * @param view
		 * @return boolean 是否移动成功
		 */
		public boolean onDragEnd(ControlView view);
		
		/**
		 * 控件移动中的处理
		 * @param view
		 * @return boolean 是否已处理
		 */
		public boolean onDragMove(ControlView view);
		
		/**
		 * Unlike the drag callbacks, this takes no view argument, so the listener must already
		 * know which view it serves.
		 */
		public boolean onSelected();
	}
}
