package com.dorlanex.handyNote.gesture;

import android.gesture.Gesture;
import android.gesture.GestureStroke;

/**
 * A gesture drawn on the page: the strokes of one touch, as the gesture libraries recognise them.
 */
public class BSGesture extends Gesture {

	public final void addPoints(GestureStroke stroke) {
		addStroke(stroke);
	}
}
