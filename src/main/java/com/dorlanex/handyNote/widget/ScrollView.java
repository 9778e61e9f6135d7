package com.dorlanex.handyNote.widget;

/**
 * A selection frame with scroll bars (hit areas 10 and 11); dragging a bar scrolls the content.
 */
public interface ScrollView {

	/**
	 * Scrolls by the drag step on the bar of the hit area; true when the content moved.
	 */
	boolean scrollHandle(int hitArea, float dx, float dy);
}
