package com.dorlanex.handyNote.object.model;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResourceIds2;

public class HandyNoteShapeObject extends BSControl {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps a shape id to its drawable resource; it is filled once in the static block.
	 */
	public static final Map<Integer, Integer> SHAPE_RES_MAP = new HashMap<Integer, Integer>();

    public static final int MIN_WIDTH = 120;

    public static final int MIN_HEIGHT = 120;

    /**
     * Order of the shapes offered to the user. Id 9 has a resource but is not listed here, so it
     * is never offered.
     */
    public static final Integer[] SHAPS = new Integer[] {
            16, 17, 18, 8, 19, 1, 21, 22, 3, 2, 20, 6, 7, 5
    };

    /**
     * Static, so it is shared by every instance.
     */
    public static int currShapeId;

    static {
        SHAPE_RES_MAP.put(16, ResourceIds2.DrawableIds.shap_line);
        SHAPE_RES_MAP.put(17, ResourceIds2.DrawableIds.shap_line_arrow);
        SHAPE_RES_MAP.put(18, ResourceIds2.DrawableIds.shap_line_lr_arrow);

        SHAPE_RES_MAP.put(1, ResourceIds2.DrawableIds.rectangle);
        SHAPE_RES_MAP.put(3, ResourceIds2.DrawableIds.oval);
        SHAPE_RES_MAP.put(2, ResourceIds2.DrawableIds.isoscelestriangle);
        SHAPE_RES_MAP.put(6, ResourceIds2.DrawableIds.pentagram);
        SHAPE_RES_MAP.put(7, ResourceIds2.DrawableIds.pentagon);
        SHAPE_RES_MAP.put(8, ResourceIds2.DrawableIds.rightarrow);
        SHAPE_RES_MAP.put(9, ResourceIds2.DrawableIds.leftarrow);
        SHAPE_RES_MAP.put(19, ResourceIds2.DrawableIds.lr_arrow);
        SHAPE_RES_MAP.put(5, ResourceIds2.DrawableIds.hexagon);
        SHAPE_RES_MAP.put(20, ResourceIds2.DrawableIds.shape_right_trig);
        SHAPE_RES_MAP.put(21, ResourceIds2.DrawableIds.shape_correct_rect);
        SHAPE_RES_MAP.put(22, ResourceIds2.DrawableIds.shap_trapezoidal);

    }

    @Override
    public boolean allowReplace() {
        return true;
    }

}
