/*
 * Picks the pointer handler that receives a touch gesture. getPointerAware builds a fresh handler
 * for a tool mode by looking up a class name in a static table and instantiating it by reflection.
 * getDownPointerAware chooses on finger-down from the current selection and the hit area under the
 * finger: 0 nothing, 1 inside, 10 and 11 scroll bars, 20 rotate, other non-zero codes resize
 * handles. It stores its choice in the shared static BaseViewListener.activeHandler and returns
 * it. Touching an unselected view selects it first.
 */
package com.dorlanex.handyNote.tools;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.webview.HandyNoteWebViewContainer;
import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.EditState;
import unnamed.KeyboardUtil;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.TextCursorManager;
import unnamed.ViewContainer;

public class PointerHandleManager {

	/**
	 * Maps a tool mode, as a decimal string, to the fully qualified class of its handler. It is
	 * filled in the static initializer and only read afterwards.
	 */
	private static Map<String, String> handles = new HashMap<String, String>();

	static {
		handles.put("5", "com.dorlanex.handyNote.tools.FreeDrawHandler");
		handles.put("8", "com.dorlanex.handyNote.tools.LassoHandler");
		handles.put("41", "com.dorlanex.handyNote.tools.FreeLassoHandler");
		handles.put("19", "com.dorlanex.handyNote.tools.MoveHandler");
		handles.put("6", "com.dorlanex.handyNote.tools.RecognizedDrawHandler");
		handles.put("39", "com.dorlanex.handyNote.tools.TextHandler");
		handles.put("43", "com.dorlanex.handyNote.widget.handwriting.HandWritingHandler");
		handles.put("24", "com.dorlanex.handyNote.tools.CreateHandWritingHandler");
		handles.put("25", "com.dorlanex.handyNote.tools.CreateTableHandler");
		handles.put("26", "com.dorlanex.handyNote.tools.CreateMindMapHandler"); //文档地图Handler
		handles.put("27", "com.dorlanex.handyNote.tools.CreateShapeHandler");
		handles.put("28", "com.dorlanex.handyNote.tools.CreateImageHandler");
		handles.put("29", "com.dorlanex.handyNote.tools.CreateIConHandler");
		handles.put("30", "com.dorlanex.handyNote.tools.CreateAVHandler");
		handles.put("31", "com.dorlanex.handyNote.tools.CreateSpecialImageHandler");
		handles.put("32", "com.dorlanex.handyNote.tools.CreateAppWidgetHandler");
		handles.put("34", "com.dorlanex.handyNote.tools.CreateAudioHandler");
		handles.put("35", "com.dorlanex.handyNote.tools.CreateVedioHandler");
		handles.put("38", "com.dorlanex.handyNote.tools.CreateWebViewHandler");
		handles.put("45", "com.dorlanex.handyNote.tools.CreateCombWidgetHandler");

		handles.put("36", "com.dorlanex.handyNote.tools.CreateFreeDraw3Handler");
	}

	/**
	 * Passes no target view, so the mode 15 and 42 check below never applies.
	 */
	public static PointerHandler getPointerAware(long toolMode) {
		return getPointerAware(toolMode, null);
	}

	public static PointerHandler getPointerAware(long toolMode, final View viewToCreate) {
		PointerHandler handler = null;
		// The long mode is turned into its decimal string to match the keys, for example 5L
		// becomes "5".
		String handlerClass = handles.get(toolMode + "");

		if (StringUtils.isBlank(handlerClass)) {
			return null;
		}
		//特殊处理，本来创建是指向整个viewgropu的，不止pageview，但是在这里捕捉不了webview上面的事件，只能是在webview内部处理
		if (viewToCreate != null && (toolMode == 15L || toolMode == 42L)) {
			// For modes 15 and 42, a target that is not the PageView yields null.
			if ((viewToCreate instanceof PageView) == false) {
				//不在这里处理了
				return null;
			}
		}
		// Each call creates a new instance. A missing class, a missing or failing no-argument
		// constructor, or a class that is not a PointerHandler is printed and yields null.
		try {
			Class<?> handlerType = Class.forName(handlerClass);
			// Uses the public constructor with no arguments; a handler without one fails here
			// and null is returned.
			handler = (PointerHandler) handlerType.getConstructor().newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
			handler = null;
		}
		return handler;
	}

	/**
	 * Only ACTION_DOWN chooses a handler. Other actions, and a down on the PageView itself outside
	 * the selection, return null and leave activeHandler unchanged.
	 */
	public static PointerHandler getDownPointerAware(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw screen coordinates drive the selection and offset tests; only ResizeView is
			// asked with the view-local getX and getY.
			int x = (int) event.getRawX(), y = (int) event.getRawY();

			PageView pageView = ScreenManager.getPageView();
			//选中状态下判断点到的区域
			boolean clickViewSelect = SelectionManager.getInstance().hasSelection()
					&& pageView.getController().containsPoint((SelectableView) v, x, y);
			if (clickViewSelect) {
				int hitArea = 0;
				if (v instanceof ResizeView) {
					hitArea = ((ResizeView) v).checkHandleHit((int) event.getX(), (int) event.getY());
				} else {
					hitArea = ((SelectableView) v).computeOffset(x, y);
				}
				Log.i("hitArea",
						"hitArea=" + hitArea + "");
				EditState editState = EditState.getMode();
				// On a tip view with hit area 0 while not editing, this returns before any handler
				// is created or activeHandler is changed.
				if (hitArea == 0 && !pageView.getController().isEditing() && v instanceof WidgetSelectedTipView) {
					SelectableView selView = ((WidgetSelectedTipView) v).getOwner();
					if (selView!=null && (editState.getCurrentMode() == 15L || editState.getCurrentMode() == 42L
							|| selView instanceof WordProccessContainerView || selView instanceof HandyNoteWebViewContainer)) {
						//整个webview是不能点击的，只能手按住
						//如果是简易文本，用os自带文本编辑效果更好，不使用自带文本编辑框了
						return null;
					}
				}
				SelectableView selView = (SelectableView) v;
				// A tip view stands in for its owner, so the owner becomes the target. The cast
				// requires the owner's context to be an Activity.
				if (v instanceof WidgetSelectedTipView) {
					selView = ((WidgetSelectedTipView) v).getOwner();
					//恢复键盘和上下文菜单的关闭
					TextCursorManager.showContextMenu();
					KeyboardUtil.hideKeyboard((Activity) selView.getContext());
				}

				// Code 4 is a resize code, so the gesture then takes the resize branch below.
				if (hitArea == 20
						&& !pageView.getController().canRotate()) {
					//如果是无法旋转的，就改为拉伸或者移动
					hitArea = 4;
				}

				if (hitArea == 10 || hitArea == 11) { //滚动条
					BaseViewListener.activeHandler = new ScrollHandler(hitArea);
				} else if (hitArea == 1) { //点在内部
					if (SelectionManager.getInstance().hasMultipleSelected()) {
						BaseViewListener.activeHandler = new SelectionHandler();
					} else {
						BaseViewListener.activeHandler = new MoveHandler(hitArea);
					}
				} else if (hitArea == 20) { //旋转
					BaseViewListener.activeHandler = new RotateHandler();
				} else if (hitArea != 0) { //缩放控制点
					if (SelectionManager.getInstance().hasMultipleSelected()) {
						BaseViewListener.activeHandler = new SelectionHandler();
					} else {
						// A view whose model forbids resizing gets a MoveHandler even when a
						// handle is hit.
						if (selView instanceof SelectableView
								&& selView.layoutText() != null
								&& selView.layoutText().allowResize() == false) {
							BaseViewListener.activeHandler = new MoveHandler(hitArea);
						} else {
							BaseViewListener.activeHandler = new ResizeHandler(hitArea);
						}
					}
				} else {//判断是否可滚动的容器，如果是，则拖动时滚动容器
					if (SelectionManager.getInstance().hasMultipleSelected()) {
						BaseViewListener.activeHandler = new SelectionHandler();
					} else {
						boolean contentScrollIsOpen = false;
						if (selView instanceof ViewContainer) {
							Container columnEntry = (Container) ((ViewContainer) selView).layoutText();
							// A container whose model has scrollFlag 1 scrolls its content on drag
							// instead of moving.
							if (1 == columnEntry.scrollFlag) {
								contentScrollIsOpen = true;
							}
						}
						if (contentScrollIsOpen) {
							BaseViewListener.activeHandler = new ContainerScrollHandler();
						} else {
							BaseViewListener.activeHandler = new MoveHandler(hitArea);
						}
					}

				}
				return BaseViewListener.activeHandler;
			} else {//点击到外面区域
				// The old selection is cleared and the touched view is selected, so the same
				// gesture acts on it at once.
				pageView.getController().clearSelection();
				if (!(v instanceof PageView)) {
					//先清空原来的，然后在选中的圈内看是什么位置
					int hitArea=((SelectableView) v).computeOffset(x, y);
					Log.i("hitArea2", hitArea+"");
					boolean contentScrollIsOpen = false;
					if (v instanceof ViewContainer) {
						Container columnEntry = (Container) ((ViewContainer) v).layoutText();
						if (1 == columnEntry.scrollFlag) {
							contentScrollIsOpen = true;
						}
					}
					//选中当前对象
					pageView.getController().addSelected((SelectableView) v);
					SelectionManager.showSelectionFrame((SelectableView) v);
					// Any code other than 0, 1, 10, 11 and 20 is a resize handle; the edit state
					// is configured with position, view and code before the ResizeHandler starts.
					// Rotate and scroll-bar codes fall through to the scroll, group or move
					// choices.
					if (hitArea!=0 && hitArea!=1 && hitArea!=10 && hitArea!=11 && hitArea!=20) {//点在拉伸区域
						if (SelectionManager.getInstance().hasMultipleSelected()) {
							BaseViewListener.activeHandler = new SelectionHandler();
						} else {
							if (v instanceof SelectableView) {
								SelectableView selected = (SelectableView) v;
								if (selected != null && selected.layoutText() != null
										&& selected.layoutText().allowResize() == false) {
									BaseViewListener.activeHandler = new MoveHandler(hitArea);
								} else {
									pageView.getEditState().configure(x, y, v, hitArea);
									BaseViewListener.activeHandler = new ResizeHandler(hitArea);
								}
							} else {
								pageView.getEditState().configure(x, y, v, hitArea);
								BaseViewListener.activeHandler = new ResizeHandler(hitArea);
							}
						}
					} else if (contentScrollIsOpen) {
						BaseViewListener.activeHandler = new ContainerScrollHandler();
					} else if (SelectionManager.getInstance().hasMultipleSelected()) {
						BaseViewListener.activeHandler = new SelectionHandler();
					} else {
						BaseViewListener.activeHandler = new MoveHandler(hitArea);
					}
					return BaseViewListener.activeHandler;
				}
			}
		}

		return null;
	}

}
