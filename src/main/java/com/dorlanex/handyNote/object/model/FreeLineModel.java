/*
 * Free-hand line model with its own colour, stroke width, antialias, dither and blur settings on
 * top of the shape paint fields. It reports that it cannot be resized.
 */
package com.dorlanex.handyNote.object.model;

/**
 * model of a free-hand line.
 */
public class FreeLineModel extends BaseShapeModel {
	
	public static final String FIELD_PAINT_COLOR = "color";
	public static final String FIELD_PAINT_WIDTH = "strokeWidth";
	
	public static final String FIELD_PAINT_ANTIALIAS = "paint_antiAlias";
	public static final String FIELD_PAINT_DITHER = "paint_dither";
	public static final String FIELD_PAINT_BLUR = "blur";	

	public int color;
	public int strokeWidth;
	
	public boolean paint_antiAlias = true;
	public boolean paint_dither = true;
    
	public boolean blur;

	/**
	 * Returns false here, while the audio model returns true.
	 */
	@Override
	public boolean allowResize() {
		return false;
	}
}
