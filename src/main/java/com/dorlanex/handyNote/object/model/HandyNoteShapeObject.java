/*
 * Shape control that can be replaced, with static tables that map numeric shape IDs to drawable
 * resources and list the order in which shape IDs are offered.
 */
package com.dorlanex.handyNote.object.model;

import java.util.HashMap;
import java.util.Map;
import unnamed.R;


public class HandyNoteShapeObject extends BSControl {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled once in the static block below. Each ID in SHAPS has an entry here, and ID 9 has an
	 * entry without appearing in SHAPS.
	 */
	public static final Map<Integer, Integer> SHAPE_RES_MAP = new HashMap<Integer, Integer>();

    public static final int MIN_WIDTH = 120;

    public static final int MIN_HEIGHT = 120;

    /**
     * Fourteen IDs; callers that iterate get them in this order.
     */
    public static final Integer[] SHAPS = new Integer[] {
            16, 17, 18, 8, 19, 1, 21, 22, 3, 2, 20, 6, 7, 5
    };

    /**
     * Static, so one current shape ID is shared by every instance and caller.
     */
    public static int currShapeId;

    static {
        SHAPE_RES_MAP.put(16, R.drawable.shap_line);
        SHAPE_RES_MAP.put(17, R.drawable.shap_line_arrow);
        SHAPE_RES_MAP.put(18, R.drawable.shap_line_lr_arrow);

        SHAPE_RES_MAP.put(1, R.drawable.rectangle);
        SHAPE_RES_MAP.put(3, R.drawable.oval);
        SHAPE_RES_MAP.put(2, R.drawable.isoscelestriangle);
        SHAPE_RES_MAP.put(6, R.drawable.pentagram);
        SHAPE_RES_MAP.put(7, R.drawable.pentagon);
        SHAPE_RES_MAP.put(8, R.drawable.rightarrow);
        SHAPE_RES_MAP.put(9, R.drawable.leftarrow);
        SHAPE_RES_MAP.put(19, R.drawable.lr_arrow);
        SHAPE_RES_MAP.put(5, R.drawable.hexagon);
        SHAPE_RES_MAP.put(20, R.drawable.shape_right_trig);
        SHAPE_RES_MAP.put(21, R.drawable.shape_correct_rect);
        SHAPE_RES_MAP.put(22, R.drawable.shap_trapezoidal);

    }

    @Override
    public boolean allowReplace() {
        return true;
    }

}
