/*
 * Offers the shapes listed in HandyNoteShapeObject.SHAPS as a grid of draggable thumbnails.
 * ShapeAdapter makes one ShapeThumbnail per entry, keyed by shape id. Each thumbnail reacts to
 * press, drag, release and click from its base class. When the first selection is an
 * IdentifiableShapeView in replacing state, releasing pushes a ShapeModeCommand that gives it this
 * shape. Otherwise a 120 by 120 shape is created, either where it was dragged or at a random spot
 * near the top of the page, while a click sets currShapeId and switches the page's edit state.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorlanex.handyNote.object.model.HandyNoteShapeObject;
import com.dorlanex.handyNote.panel.ObjectThumbnail;
import com.dorlanex.handyNote.panel.PanelGridView;
import com.dorlanex.handyNote.tools.CreateShapeHandler;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import unnamed.CommandHistory;
import unnamed.NumberUtil;
import unnamed.PageView;
import unnamed.PathShapes;
import unnamed.ResourceIds;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.SelectionState;
import unnamed.ShapeModeCommand;
import unnamed.TopMenu;
import unnamed.ViewContainer;
import unnamed.R;

public class ResourcePanelShapeView extends ResourcePanelView {

	public ResourcePanelShapeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResourcePanelShapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResourcePanelShapeView(Context context) {
		super(context);
	}

	/**
	 * Set up here in onFinishInflate, since the shape list is static and needs no background load.
	 */
	PanelGridView gridView;
	ShapeAdapter adapter;

	protected void onFinishInflate() {
		super.onFinishInflate();
		this.gridView = (PanelGridView) this.findViewById(R.id.list);
		if (this.gridView != null) {
			this.adapter = new ShapeAdapter(this.getContext());
			this.gridView.setAdapter(adapter);
			this.gridView.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener() {

				public final void onChanged() {
					onGridConfigChanged();
				}

			});
		}
	}

	/**
	 * No data to fetch; reloading only redraws the cells.
	 */
	@Override
	public final void reloadPanel() {
		this.reloadAll();
	}

	@Override
	public final void reloadAll() {
		if (this.adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final class ShapeAdapter extends BaseAdapter {
		private Context context;

		public ShapeAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Null observers are ignored, because Observable.unregisterObserver throws
		 * IllegalArgumentException on null.
		 */
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		public final int getCount() {
			// One cell per entry in SHAPS.
			return HandyNoteShapeObject.SHAPS.length;
		}

		public final Object getItem(int i) {
			// The item is the position itself, boxed.
			return i;
		}

		public final long getItemId(int i) {
			return (long) i;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			Object shape = getItem(position);
			if (convertView == null || convertView.getTag() != shape) {
				// The shape id is used both as the thumbnail's tag (shapeId) and as the key for
				// its image resource.
				int ishap = HandyNoteShapeObject.SHAPS[position];
				
				// getDimension returns a float; the cast truncates it.
				int pixelsize = (int) this.context.getResources().getDimension(R.dimen.data_preview_size);
				ShapeThumbnail view = new ShapeThumbnail(this.context, ishap, pixelsize, pixelsize);

				view.setImageResource(HandyNoteShapeObject.SHAPE_RES_MAP.get(ishap));
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				convertView = view;
			}
			convertView.setTag(shape);
			return convertView;
		}
	}

	final class ShapeThumbnail extends ObjectThumbnail {

		public ShapeThumbnail(Context context, Object tag, int width, int height) {
			super(context, tag, width, height);
			// The tag must be an Integer shape id, as getView passes.
			this.shapeId = (Integer) tag;
		}

		private int shapeId;

		/**
		 * Does nothing without a page layout; otherwise it flags the refresh and asks the
		 * container to update the panel.
		 */
		private void markDirty() {
			if (ScreenManager.getPageLayout() != null) {
				this.needsRefresh = true;
				ScreenManager.getPageContainer().updatePanel();
			}
		}

		/**
		 * Cleared on attach. Once set during a drag, it keeps onDragRelease from calling markDirty
		 * a second time.
		 */
		boolean needsRefresh = false;

		protected final void onAttachedToWindow() {
			super.onAttachedToWindow();
			this.needsRefresh = false;
		}

		private boolean moved = false;
		int lastX;
		int lastY;
		@Override
		public final void onDragBegin() {
		}
		int downX;
		int downY;
		@Override
		public final void onPressed(int x, int y) {
			// Each press resets the move state and records the start point.
			this.moved = false;
			this.lastX = x;
			this.lastY = y;
			this.downX = x;
			this.downY = y;
			// In replacing mode, the create listener loses its drag-start hook, so no new shape
			// starts dragging; otherwise the hook is restored.
			if (isReplacingShape()) {
				//当前在更换形状状态
				if (this.createListener != null) {
					this.createListener.dragStartListener = null;
				}
			} else {
				if (this.createListener != null) {
					this.createListener.dragStartListener = this.dragListener;
				}
			}
		}
		
		
		@Override
		public final void onDragMove(int cursorX, int cursorY, int left, int top) {
			// Offsets are measured from the press point, not from the last move.
			int dx = cursorX - this.downX;
			int dy = cursorY - this.downY;
			if (!isReplacingShape()) {
				if (this.createListener.started && !this.moved) {
					// Moves under 8 px on both axes count as jitter. dx 5, dy -7 returns here; dx
					// 9 counts as a move.
					if ((Math.abs(dx) < 8f) && (Math.abs(dy) < 8f)) {
						//不处理抖动问题
						return;
					} 
					// Only in landscape, and only on the first real move.
					if (!ScreenManager.isPortrait()) {
						markDirty();
					}
					this.moved = true;
					lastX = left;
					lastY = top;
				}
			}
		}

		@Override
		public final void onDragRelease(int cursorX, int cursorY, int left, int top) {
			if (isReplacingShape()) {
				//当前在更换形状状态
				final SelectableView selected = SelectionManager.getFirstSelected();
				if (selected != null && selected instanceof IdentifiableShapeView) {
					if (selected.layoutText().isReplacing()) {
						//允许更换形状
						ShapeModeCommand cmd = new ShapeModeCommand((IdentifiableShapeView) selected,
								(IdentifiableShapeMode) ((IdentifiableShapeView) selected).layoutText(), shapeId);
						CommandHistory.getDefault().push(cmd);
					}
				}
			} else {
				//当前在创建形状状态
				ViewContainer container = ScreenManager.getPageView();
				// A drag: the shape goes where the drag ended, in the hit container if there is
				// one.
				if (this.createListener.hasMoved) {
					container = this.hitItem != null ? this.hitItem : container;
					int scrollY = container.getOffsetY();
					int scrollX = container.getOffsetX();
					// E.g. cursorX 300, left 40, scrollX 100 gives x = 360. A non-null drag
					// location replaces this, with scroll added.
					int x = (cursorX - left) + scrollX;
					int y = (cursorY - top) + scrollY;
					int[] xy = this.createListener.getDragLocation();
					if (xy != null) {
						x = xy[0] + scrollX;
						y = xy[1] + scrollY;

					}
					// Negative coordinates are clamped to 0.
					if (x < 0) {
						x = 0;
					}
					if (y < 0) {
						y = 0;
					}
					// In a word-process container, the drop point is ignored and the shape goes to
					// (10, 10).
					if (container instanceof WordProccessContainerView) {
						x = 10;
						y = 10;
					}
					// New shapes are always 120 by 120, on both paths.
					int w = 120;
					int h = 120;
					RectF rect = new RectF(0, 0, w, h);
					SelectionState viewState = PathShapes.createShape(shapeId, rect);
					
					if(viewState != null) {
						PathShapes.pointsToString(PathShapes.pointListToArray(viewState.points));
						PathShapes.intListToString(viewState.indices);
					}
					
					CreateShapeHandler.createIdentifiableShape(container, shapeId, w, h, x, y);
			
					if (!ScreenManager.isPortrait() && !this.needsRefresh) {
						markDirty();
					}
				} else {
					// No drag: the shape is placed at a random spot on the current page view.
					PageView target = ScreenManager.getPageView();
					if (target != null) {
						// 48 dp converted to pixels, e.g. 96 px on a 2x screen.
						int screenPadding = ScreenInfo.getInstance(target.getContext()).dpToPx(48);
						ScreenManager.getVisibleFrameOffset();
						// E.g. offsetX 0, padding 96, screen width 1080: x_start 96, x_end 1080 -
						// 120 - 96 = 864. min/max keep the range ordered when the screen is
						// narrower than that.
						int x_start = target.getOffsetX() + screenPadding, x_end = (ScreenManager
								.getScreenSize(target.getContext())[0] - 120) - screenPadding;
						int x = NumberUtil.randomInt(Math.min(x_start, x_end), Math.max(x_start, x_end));
						x = x < 0 ? screenPadding : x;

						// y lies between offsetY and offsetY plus the padding.
						int y = target.getOffsetY() + NumberUtil
								.randomInt(0, 0 + screenPadding);
						//获取创建出来的图形
						final IdentifiableShapeMode shape = CreateShapeHandler.createIdentifiableShape(target, shapeId, 120,
								120, x, y);
						
						//选中效果
						if (shape != null) {
							final SelectableView defaultView = shape.getDefaultView();
							if (defaultView != null) {
								// The view's handler is null if it is not attached yet; then the
								// new shape is not selected.
								final Handler h= ((View)defaultView).getHandler();
								if(h != null){
								// After 50 ms, the previous selection is cleared without
								// notification, so only the new shape shows as selected.
								h.postDelayed(new Runnable() { 
								    public void run() { 
								    	//清空之前的选择，只让当前选择图形显示状态
										if (SelectionManager.getInstance().hasSelection()) {
											SelectionManager.getInstance().clearSelectionSilently();
										}
								    	SelectionManager.getInstance().select(defaultView, false);
								    } 
								 }, 50);
								}
							}
						}
					}
				}
				
				// Runs after both create paths, but not after a replacement.
				TopMenu.resetTool();
			}
		}

		@Override
		public final void onClicked() {
			// Cancels the drag, stores this shape as the current one, then switches the page's
			// edit state to mode 27.
			this.createListener.removeDrag();
			final PageView container = ScreenManager.getPageView();
			HandyNoteShapeObject.currShapeId = this.shapeId;
			container.getEditState().switchMode(27L);
		}

		/**
		 * Returns true only if the first selection is an IdentifiableShapeView with non-null
		 * layout text in replacing state; every check fails safely on null.
		 */
		private static boolean isReplacingShape() {
			final SelectableView selected = SelectionManager.getFirstSelected();
			return (selected != null && selected instanceof IdentifiableShapeView
					&& selected.layoutText() != null && selected.layoutText().isReplacing());
		}

	}
}
