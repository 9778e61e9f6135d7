/*
 * Lasso selection over the paths held by the page container. Touch down clears the previous
 * selection and starts recording points. Touch up builds a region from the path, selects each
 * container path whose region intersects it, and renders the dashed lasso plus embossed copies of
 * the selected strokes into a bitmap shown by a SelectPathContainerView inserted into the
 * container. A menu is posted 100 ms later. Drag events move that view by its layout margins, and
 * drag end records a PageScrollAction in CommandHistory and shifts the lasso points. pathsById and
 * selectedIds are kept in step, and the rendering steps act only when their sizes match.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.pageSkin.SelectPathContainerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PathSelector
{
	protected PageContainerSkinView container;
	private SelectPathContainerView selectView;
	/**
	 * Fill paint with the CLEAR mode, used by redrawSelection to wipe the reused bitmap to
	 * transparent before redrawing.
	 */
	private Paint clearPaint = null;
	public Paint paint;
	public Path path;
	Region region;
	PathEffect pathEffect;
	private float dashPhase = 0;
	public Canvas canvas;

	/**
	 * The selected strokes keyed by id; selectedIds holds the same keys in selection order, and
	 * both are emptied together by clearSelected.
	 */
	public HashMap<String, HandDrawnPath> pathsById;
	public List<String> selectedIds;
	/**
	 * Backing bitmap of selectView; it is recycled by removeSelectView but the reference is kept,
	 * so readers check isRecycled.
	 */
	public Bitmap bitmap = null;

	public PathSelector(PageContainerSkinView container)
	{
		this.pathsById = new HashMap<String, HandDrawnPath>();
		this.selectedIds = new ArrayList<String>();
		
		this.selectView = new SelectPathContainerView(container.getContext(),
				this);
		this.container = container;
		region = new Region();

		// 画笔
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		// ComposePathEffect applies the inner corner rounding (radius 10) first and then the dash
		// pattern of 10 on, 5 off, 5 on, 5 off.
		PathEffect cornerEffect = new CornerPathEffect(10);
		PathEffect dashEffect = new DashPathEffect(
				new float[] { 10, 5, 5, 5 }, dashPhase);
		pathEffect = new ComposePathEffect(dashEffect, cornerEffect);
		paint.setPathEffect(pathEffect);
		paint.setColor(Color.MAGENTA); // 颜色
		

		// 路径
		path = new Path();

		this.clearPaint = new Paint();
		this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		this.clearPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * The selected strokes are handed to container.refreshRegion before the maps are cleared,
	 * because afterwards the selection is gone; then the selection view is removed, its bitmap is
	 * recycled and the path is emptied.
	 */
	public void reset()
	{		
		this.points.clear();
		
		refreshIfNeeded();
		List<HandDrawnPath> selectedPaths = new ArrayList<HandDrawnPath>();
		if(pathsById != null && pathsById.size() > 0 && selectedIds != null && selectedIds.size() == pathsById.size())
		{
			for(String key:selectedIds)
				selectedPaths.add(pathsById.get(key));	
		}
		if(selectedPaths.size() > 0)
			container.refreshRegion(selectedPaths);
		clearSelected();
		removeSelectView();
		if (path != null)
			path.reset();
		
	}

	private void invalidateView(View v)
	{
		Path p = path;
		Rect rect = getPathBounds(p);
		
		v.invalidate(rect);
	}
	
	/**
	 * Sizes the bitmap to the region bounds plus 10 px with a minimum of 32 per side, e.g. bounds
	 * 100x20 give a 110x32 bitmap. The canvas is translated by the bounds' top-left and the view
	 * is placed at that same offset, so page coordinates line up with the bitmap.
	 */
	private void renderSelection(Region pathRegion)
	{		
		if (pathRegion != null)
		{
			removeSelectView();//先移除
			
			if (path != null)
			{
				Rect r = pathRegion.getBounds();
				int generateW = 10;
				int w = r.width()+generateW;
				int h = r.height()+generateW;
				if (w < 32)
				{
					w = 32;
				}
				if (h < 32)
				{
					h = 32;
				}
				Log.i("SelectPath", "selectedPaths:w="+w+";h="+h+";l="+r.left+";t="+r.top);
				
				this.bitmap = Bitmap.createBitmap(w, h,
						Bitmap.Config.ARGB_8888);

				
				Canvas cv = new Canvas(bitmap);

				cv.translate(-r.left, -r.top);
				cv.drawPath(path, paint);

				//draw embossedPath here
				if(pathsById != null && pathsById.size() > 0 && selectedIds != null && selectedIds.size() == pathsById.size())
				{
					for(String key:selectedIds) 
					{
						// This local shadows the path field; the lasso itself was drawn from the
						// field just above.
						HandDrawnPath path = pathsById.get(key);
						cv.drawPath(path.path, path.getEmbossPaint());
					}
				}
								
				if(selectView == null)
					selectView = new SelectPathContainerView(container.getContext(),this);
				selectView.setBitmap(bitmap);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bitmap.getWidth(),
						bitmap.getHeight());
				
				lp.leftMargin = r.left;
				lp.topMargin = r.top;
				

				selectView.setLayoutParams(lp);
				
				// Inserted at child index 0 of the container.
				container.addView(selectView, 0);

			}
		}
	}

	/**
	 * Moves the recorded lasso points in place, rebuilds the path from them and recomputes the
	 * region, so the lasso follows the dragged strokes.
	 */
	private void offsetPoints(int offsetX,int offsetY)
	{
		if (points != null && points.size() > 0)
		{			
			for(PathPoint point:points) 
			{
				point.x+=(float)offsetX;
				point.y+=(float)offsetY;
			}
			path = PathBuilder.fromPoints(points);
			updateRegion();
		}
		
	}
	
	/**
	 * Repaints the existing bitmap without resizing it. The translation origin is the union of the
	 * lasso bounds and each selected stroke's padded bounds, the same union onTouchUp passes to
	 * renderSelection.
	 */
	public void redrawSelection()
	{
		if (bitmap != null && !bitmap.isRecycled())
		{
			if(pathsById != null && pathsById.size() > 0 && selectedIds != null && selectedIds.size() == pathsById.size()) 
			{
				Region pathRegion = new Region();
				pathRegion.union(this.region.getBounds());
				for(String key:selectedIds)
				{
					HandDrawnPath hdp = pathsById.get(key);
					Rect rect = hdp.getBounds();
					pathRegion.union(rect);
				}
				Rect bounds = pathRegion.getBounds();
				
				Canvas cv = new Canvas(bitmap);
								
				// The clearing rectangle extends 10 px past the bitmap.
				cv.drawRect(new Rect(0, 0, bitmap.getWidth()+10, bitmap.getHeight()+10), clearPaint);
				cv.translate(-bounds.left, -bounds.top);
				cv.drawPath(path, paint);

				for(String key:selectedIds)
				{
					HandDrawnPath hdp = pathsById.get(key);
					cv.drawPath(hdp.path, hdp.getEmbossPaint());
				}
				if(selectView != null)
					selectView.invalidate();
			}
		}
	}
	
	/**
	 * Removes selectView from the container when it exists and recycles the bitmap, so a bitmap
	 * handed to the view is not reused after this.
	 */
	private void removeSelectView()
	{
		if (selectView != null)
		{
			container.removeView(selectView);
		}
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();	
		}
	}

	/**
	 * Touch points of the current lasso in screen order; field initializers run before the
	 * constructor, so reset can clear this list at any time.
	 */
	ArrayList<PathPoint> points = new ArrayList<PathPoint>();

	/**
	 * Starts a new lasso: reset drops the old selection, then the path moves to the touch point.
	 * The bounds are taken before moveTo, so the invalidated area is that of the path as it stood
	 * after reset.
	 */
	public void onTouchDown(MotionEvent event)
	{
		
		reset();
		/* 画图 */
		float x = event.getX();
		float y = event.getY();
		Path p = path;

		// 移动前的路径区域
		Rect firstRect = getPathBounds(p);
		p.moveTo(x, y);// 标志位移动到x，y轴坐标

		// 刷新部分区域画布
		container.invalidate(firstRect);
		
		points.add(new PathPoint(x, y));
	}

	public void onTouchMove(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		
		points.add(new PathPoint(x, y));
		
		invalidateView(container);
	}

	/**
	 * Message 0 shows the selection menu; onTouchUp posts it with a 100 ms delay.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				showMenu();
				break;
			}
		}

	};

	/**
	 * Selects by walking the container's own id list, so selection order follows the container's
	 * order, and it does so only when the container's map and list have equal sizes. The region
	 * built by updateRegion must have non-zero width and height, otherwise nothing is selected and
	 * no view is rendered.
	 */
	public void onTouchUp(MotionEvent event)
	{
		/* 画图 */
		float x = event.getX();
		float y = event.getY();
		points.add(new PathPoint(x, y));
		updateRegion();

		clearSelected();

		Rect bounds = region.getBounds();
		if (bounds.width() != 0 && bounds.height() != 0)
		{
			Region pathRegion = new Region();
			pathRegion.union(bounds);

			HashMap<String, HandDrawnPath> pathsById = container.pathsById;
			List<String> idList = container.pathIds;
			// 循环判断向量是否在选中范围
			if (pathsById != null && idList != null
					&& pathsById.size() == idList.size())
			{

				for (String key : idList)
				{
					HandDrawnPath path = pathsById.get(key);
					if (path != null)
					{
						boolean intersect = path.intersectsRegion(region);
						if (intersect)
						{
							// 找到相交路径
							if (!selectedIds.contains(path.getId()))
								selectedIds.add(path.getId());
							this.pathsById.put(path.getId(), path);
							// 添加到标记区域计算中
							pathRegion.union(path.getBounds());
						}
					}
				}
			}

			// 渲染
			renderSelection(pathRegion);
			// Gives the container the selected strokes and the rendered area.
			container.clearOutside(this.pathsById, pathRegion.getBounds());
		}
		
		invalidateView(container);
		
		handler.sendEmptyMessageDelayed(0, 100);
	}

	/**
	 * The clip region is the padded path bounds from getPathBounds, so the resulting region is the
	 * area the path encloses.
	 */
	private void updateRegion()
	{
		Path p = this.path;
		if (p != null)
		{
			Rect rect = getPathBounds(p);
			region = new Region();
			region.setPath(p, new Region(rect.left, rect.top, rect.right,
					rect.bottom));
		}
	}

	private void clearSelected()
	{
		selectedIds.clear();
		pathsById.clear();
	}

	/**
	 * Shows the menu at the selection view's screen position, moved up by the visible frame
	 * offset, and only when at least one stroke is selected.
	 */
	public void showMenu()
	{
		if(selectView != null){
			if(pathsById.size() > 0){//有选中图元
				int[] location = new int[2];
				selectView.getLocationOnScreen(location);
				int statusbarHeight = ScreenManager.getVisibleFrameOffset();
				
				location[1] = location[1] - statusbarHeight;//考虑状态栏的高度偏移
				
				MenuManager.showMenuAt("Freedraw3Menu",
						selectView, location[0], location[1]);
			}			
		}	
	}
	
	/**
	 * When the current edit mode equals 36, the menu is hidden.
	 */
	private static void refreshIfNeeded()
	{
		if (EditState.getMode().getCurrentMode() == 36L)
			MenuManager.hideMenu();
	}

	/**
	 * Drag state: deltaX and deltaY are the step since the last event, totalDx and totalDy are the
	 * accumulated offset, and downX and downY are the last raw screen position.
	 */
	int deltaX;
	int deltaY;
	int totalDx;
	int totalDy;
	int initLeft;
	int initTop;
	int downX;// 触屏的X位置
	int downY;// 触屏的Y位置

	public void onDragStart(MotionEvent event)
	{
		if (selectView != null)
		{
			this.initLeft = selectView.getLeft();
			this.initTop = selectView.getTop();
		}
		this.deltaX = 0;
		this.deltaY = 0;
		this.totalDx = 0;
		this.totalDy = 0;
		this.downX = (int) event.getRawX();
		this.downY = (int) event.getRawY();

		invalidateView(container);

		showMenu();
	}

	/**
	 * Each step is measured from the previous event rather than from the drag start, and the
	 * margins grow by that step; e.g. raw X 100 at start, then 104 and 110, gives steps of 4 and
	 * 6.
	 */
	public void onDragMove(MotionEvent event)
	{
		refreshIfNeeded();
		// 获取偏移量
		this.deltaX = (int) event.getRawX() - downX;
		this.deltaY = (int) event.getRawY() - downY;

		this.totalDx += this.deltaX;
		this.totalDy += this.deltaY;

		if (selectView != null)
		{
			// 获取布局类对象
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectView
					.getLayoutParams();
			// 根据我们移动的偏移量，设置视图的距离左边和上边的距离
			layoutParams.leftMargin += this.deltaX;
			layoutParams.topMargin += this.deltaY;
			// 重新设置视图位置
			
			//移动的时候，只改变layoutParams
			selectView.setLayoutParams(layoutParams);
		}
		// 从新获取点击的X和Y
		downX = (int) event.getRawX();
		downY = (int) event.getRawY();
	}

	/**
	 * When the view exists, the totals are recomputed from its current left and top against the
	 * positions saved in onDragStart instead of the summed steps. A non-zero offset is pushed as
	 * an undoable PageScrollAction over the selected strokes, and the lasso points are shifted by
	 * the same amount.
	 */
	public void onDragEnd(MotionEvent event)
	{
		// 获取偏移量
		this.deltaX = (int) event.getRawX() - downX;
		this.deltaY = (int) event.getRawY() - downY;
		this.totalDx += this.deltaX;
		this.totalDy += this.deltaY;

		if(selectView != null)
		{
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectView
					.getLayoutParams();
			// 根据我们移动的偏移量，设置视图的距离左边和上边的距离
			layoutParams.leftMargin += this.deltaX;
			layoutParams.topMargin += this.deltaY;
			// 重新设置视图位置
			selectView
					.setLayoutParams(layoutParams);
			
			this.totalDx = selectView.getLeft() - this.initLeft;
			this.totalDy = selectView.getTop() - this.initTop;
		}
		
		// 从新获取点击的X和Y
		this.downX = (int) event.getRawX();
		this.downY = (int) event.getRawY();

		//将move的事件纳入cmd管理
		ArrayList<HandDrawnPath> oldPaths = new ArrayList<HandDrawnPath>();
		for(String key:this.selectedIds)
			oldPaths.add(this.pathsById.get(key));
		int offsetDx = this.totalDx;
		int offsetDy = this.totalDy;
		if(offsetDx != 0 || offsetDy !=0)
		{
			PageScrollAction commond = new PageScrollAction(this.container,container.getModel(),oldPaths,offsetDx,offsetDy);
			CommandHistory.getDefault().push(commond);
			
			//搬移容器中的选择图形
			this.offsetPoints(offsetDx, offsetDy);
		}
		
		showMenu();
	}

	/**
	 * Uses the control-point bounds (exact set to false), padded by 5 px and clamped at 0 only on
	 * left and top, then rounded outward; e.g. (3.2,40,50,60) becomes (0,35,55,65).
	 */
	private static Rect getPathBounds(Path path)
	{
		Rect rect = new Rect();
		if (path != null)
		{
			RectF r = new RectF();
			path.computeBounds(r, false);
			int border = 5;
			r.left -= border;
			r.top -= border;
			if (r.left < 0)
				r.left = 0;
			if (r.top < 0)
				r.top = 0;
			r.right += border;
			r.bottom += border;
			r.roundOut(rect);
		}
		return rect;
	}
}
