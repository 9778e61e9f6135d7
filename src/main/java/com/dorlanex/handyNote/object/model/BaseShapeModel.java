/*
 * Shape model that adds paint settings, rotation bias and a points string to the control base. It
 * allows rotating and replacing, and its default paint uses the cap and join codes that
 * PaintMappings gives for ROUND.
 */
package com.dorlanex.handyNote.object.model;

import android.graphics.Paint;

import unnamed.PaintMappings;

/**
 * base model of the drawable shapes.
 */
public class BaseShapeModel extends BSControl {

	public static final String FIELD_MATRIX = "matrix";
	public static final String FIELD_CENTERX = "centerX";
	public static final String FIELD_CENTERY = "centerY";
	public static final String FIELD_ROTATEBIAS_X = "rb_x";
	public static final String FIELD_ROTATEBIAS_Y = "rb_y";

	public static final String FIELD_PAINT_FILLCOLOR = "paint_fillColor";
	public static final String FIELD_PAINT_STROKECOLOR = "paint_strokeColor";
	public static final String FIELD_PAINT_STROKEWIDTH = "paint_strokeWidth";
	public static final String FIELD_PAINT_CAP = "paint_cap";
	public static final String FIELD_PAINT_JOIN = "paint_join";
	public static final String FIELD_PAINT_STYLE = "paint_style";
	public static final String FIELD_POINTS = "points";
	
	public String paint_style;
	
	/**
	 * A fill of 0 is fully transparent in an ARGB int, so shapes start unfilled with an opaque red
	 * stroke of width 2.
	 */
	public int paint_fillColor = 0;
	public int paint_strokeColor = 0xFFFF0000;//Color.RED;
	public int paint_strokeWidth = 2;
	
	/**
	 * Cap and join are stored as PaintMappings codes rather than Paint enums, so the persisted
	 * value is a string.
	 */
	public String paint_cap = PaintMappings.codeOfCap(Paint.Cap.ROUND);
	public String paint_join = PaintMappings.codeOfJoin(Paint.Join.ROUND);
	
	public float rb_x;
	public float rb_y;
	
	public String points;

	@Override
	public String getSingleClickContextMenu() {
		return "PublicContextMenuControl";
	}
	
	@Override
	public boolean allowRotate() {
		return true;
	}
	
	@Override
	public boolean allowReplace() {
		return true;
	}
}
