/*
 * SVG control holding an SVG name, a scale type defaulting to "fitXY" and a rotation, with a
 * FIELD_ key for each and a starting size of 100 by 100.
 */
package com.dorlanex.handyNote.object.model;

import java.util.HashMap;
import java.util.Map;

public class HandyNoteSvgObject extends BSControl {

    public static final Map<String, Integer> SVG_RES_MAP = new HashMap<String, Integer>();

    public static final int INIT_WIDTH = 100;

    public static final int INIT_HEIGHT = 100;

    public static final String FIELD_SVG_NAME = "svgName";

    public static final String FIELD_SVG_SCALETYPE = "scaleType";

    public static final String FIELD_SVG_ROTATION = "rotation";

    public String svgName;

    public String scaleType = "fitXY";

    public float rotation = 0;

}
