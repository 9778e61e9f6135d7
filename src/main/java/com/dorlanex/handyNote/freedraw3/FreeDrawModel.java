/*
 * Holds one free-draw stroke: field-name constants, serialized matrix and point strings, color,
 * brush, path type and width; resizing is refused.
 */
package com.dorlanex.handyNote.freedraw3;

import com.dorlanex.handyNote.object.model.BSControl;

public class FreeDrawModel extends BSControl {
	public static final String FIELD_MATRIX = "matrix";
	public static final String FIELD_PATHTYPE = "pathtype";
	public static final String FIELD_PATHWIDTH = "pathtype";
	public static final String FIELD_POINTS = "points";
	public static final String FIELD_PAINT_COLOR = "color";
	public static final String FIELD_PAINT_BRUSH = "brush";
	
	public String matrix;
	public String points;
	public int color;
	public int brush;
	/**
	 * 0 makes FreeDrawView build a filled path, any other value a stroke of pathwidth.
	 */
	public int pathtyppe;
	public int pathwidth;
	
	@Override
	public boolean allowResize() {
		return false;
	}
}
