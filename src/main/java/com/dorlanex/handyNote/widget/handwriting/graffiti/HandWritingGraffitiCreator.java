/*
 * Turns a handwriting bitmap into a graffiti image object on the current page, and builds the view
 * for such objects. create() makes a HandWritingGraffitiView in the container's context and
 * registers it with the control through ControlUtils. createGraffiti() runs StackBlur.blur on the
 * bitmap and may halve it. It then saves the result, places it at a random spot near the page's
 * visible offset and runs a CreateObjectAction. After 50 ms it selects the new view.
 */
package com.dorlanex.handyNote.widget.handwriting.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.AbstractContainerCreator;

import unnamed.ControlUtils;
import unnamed.CreateObjectAction;
import unnamed.NoteUtils;
import unnamed.NumberUtil;
import unnamed.PageView;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StackBlur;
import unnamed.ViewContainer;

public class HandWritingGraffitiCreator extends AbstractContainerCreator {

	public HandWritingGraffitiCreator() {
		super();
	}

	@Override
	public SelectableView create(final ViewContainer container, BSControl control) {
		// Stays null, and null is returned, when either the container or the control is null.
		SelectableView view = null;
		if (container != null && control != null) {
			Context ctx = container.getContext();
			view = new HandWritingGraffitiView(ctx);
			view.setContainer(container);
			ControlUtils.addControl(container, control, view);
		}
		return view;
	}


	/**
	 * 创建手写涂鸦
	 */
	public static void createGraffiti(Bitmap src) {
		if (src == null) {
			return;
		}

		PageView pageView = ScreenManager.getPageView();
		if (pageView == null) {
			return;
		}

		// 创建原型
		Container contentcontainer = (Container) pageView.layoutText();

		final HandWritingGraffitiModel model = new HandWritingGraffitiModel();

		// 存储涂鸦到磁盘
		int width = src.getWidth();
		int height = src.getHeight();

		boolean isNeedScaled = false;
		// Halves only when both sides exceed twice the model minimum. If the minimum were 40x40, a
		// 300x100 source would become 150x50; a 300x70 source would keep its size.
		if (width > model.getObjMiniWidth() * 2 && height > model.getObjMiniHeight() * 2) {
			width = Math.round(src.getWidth() / 2.0f);
			height = Math.round(src.getHeight() / 2.0f);
			isNeedScaled = true;
		}

		Bitmap dest = null;
		try {
			dest = StackBlur.blur(src);
		} catch (Exception ex) {
			// On failure dest stays the caller's bitmap, so the recycle check below leaves it
			// alone.
			dest = src;
		}

		if (isNeedScaled) {
			dest = Bitmap.createScaledBitmap(dest, width, height, true);
		}


		final String fileName = NoteUtils.saveHandwritingImage(dest);

		int left;
		int top;

		final String imageUri = Paths.getHandwritingCharacterFile(fileName);
		// 可见区域位移
		ScreenInfo info = ScreenInfo.getInstance(pageView.getContext());
		int refX = info.dpToPx(48);
		ScreenManager.getVisibleFrameOffset();
		int startLeft = pageView.getOffsetX() + refX;
		int startTop = pageView.getOffsetY();
		// The right limit can fall below startLeft on narrow screens or wide images, so the random
		// range below is ordered with min/max.
		int endLeft = ScreenManager.getScreenSize(pageView.getContext())[0] - width - refX;

		// 随机位置距top在0到48dp之间
		left = NumberUtil.randomInt(Math.min(startLeft, endLeft), Math.max(startLeft, endLeft));
		// A negative pick would put the object off the left edge, so it falls back to 48 dp.
		if (left < 0) {
			left = refX;
		}

		// The vertical offset below the page's visible top is random, from 0 to 48 dp.
		top = startTop + NumberUtil.randomInt(0, refX);

		// 初始化属性
		model.setProperty("imageUri", imageUri);
		model.setProperty("Transparency", Integer.valueOf(255));
		model.setProperty("rotation", Integer.valueOf(0));
		model.setProperty("width", Integer.valueOf(width));
		model.setProperty("height", Integer.valueOf(height));

		// 设置原型
		model.setParent(contentcontainer);

		// 设置属性
		model.setProperty("layer", Integer.valueOf(0));
		model.setProperty("left", Integer.valueOf(left));
		model.setProperty("top", Integer.valueOf(top));

		CreateObjectAction action = new CreateObjectAction(pageView, model);
		action.execute();

		// Only bitmaps made here are recycled; the source belongs to the caller.
		if (dest != src) {
			dest.recycle();
		}

		final SelectableView defaultView = model.getDefaultView();
		if (defaultView != null) {
			// getHandler() is null while the view is not attached, and then selection is skipped.
			Handler handler = ((View) defaultView).getHandler();
			if (handler != null) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Any existing selection is cleared silently first, so the new view ends
						// up selected alone.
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
