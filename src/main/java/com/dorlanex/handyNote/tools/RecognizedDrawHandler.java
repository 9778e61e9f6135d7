/*
 * Clears the selection when a stroke starts. When a gesture completes, it is matched against the
 * "rDrawGesture" recognizer. If the best match scores above 1, its name is shown as a toast, and a
 * "container" match inserts a container through InsertContainerAction; other names have no effect.
 * Pointer moves and ups are accepted without action.
 */
package com.dorlanex.handyNote.tools;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dorlanex.handyNote.gesture.BSGesture;

import java.util.ArrayList;

import android.gesture.GestureLibrary;
import android.gesture.Prediction;
import unnamed.GestureRegistry;
import unnamed.InsertContainerAction;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;

public class RecognizedDrawHandler implements PointerHandler {
	boolean bMove = true;
	@Override
	public boolean isMove() {
		return bMove;
	}

	public RecognizedDrawHandler() {
	}

	public boolean pointerDown(View v, MotionEvent event) {
		PageView pageView = ScreenManager.getPageView();
		pageView.getController().clearSelection();
		return true;
	}

	public boolean pointerMove(View v, MotionEvent event) {

		return true;
	}

	public boolean pointerUp(View v, MotionEvent event) {
		return true;
	}

	public void clear() {
	}

	public void onGesturePerformed(View v, BSGesture gesture) {
		GestureLibrary recognizer = GestureRegistry.getRecognizer("rDrawGesture");
		if (recognizer != null) {
			ArrayList<Prediction> gestures = recognizer.recognize(gesture);
			PageView pageView = ScreenManager.getPageView();
			// Only the first prediction is checked, since GestureLibrary orders predictions by
			// score, highest first.
			if (gestures.size() > 0 && gestures.get(0).score > 1) {
				String name = gestures.get(0).name;
				Toast.makeText(ScreenManager.getActivity(), name, Toast.LENGTH_SHORT).show();
				if ("circle".equals(name)) {

				} else if ("container".equals(name)) {
					//画了一个容器手势，准备摆放一个任意的容器
					InsertContainerAction containerAct = new InsertContainerAction();
					containerAct.execute();
				} else if ("triangle".equals(name)) {
				} else if ("rectangle".equals(name)) {
				} else if ("fivePointedStar".equals(name)) {
				} else {
				}
			}
		}
	}
}
