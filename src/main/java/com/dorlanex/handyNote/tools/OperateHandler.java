/*
 * Clears the page selection on touch down and returns false from every pointer callback, leaving
 * events to other handling, while isMove always reports true.
 */
package com.dorlanex.handyNote.tools;

import android.view.MotionEvent;
import android.view.View;

import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;

public class OperateHandler implements PointerHandler{
	boolean bMove = true;
	@Override
	public boolean pointerDown(View v, MotionEvent event) {
		PageView pv = ScreenManager.getPageView();
		pv.getController().clearSelection();
		return false;
	}

	@Override
	public boolean pointerMove(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean pointerUp(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void clear() {
	}

	@Override
	public boolean isMove() {
		return bMove;
	}
}
