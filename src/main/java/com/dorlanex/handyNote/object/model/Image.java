/*
 * Image control with a display mode picked from four static values, default, scale, truncate and
 * scroll, numbered 0 to 3.
 */
package com.dorlanex.handyNote.object.model;

public class Image extends BSControl {

    public int displayMode=DISPLAY_MODE_DEFAULT; //图片显示方式

    /**
     * These constants are static but not final, so displayMode starts with whatever
     * DISPLAY_MODE_DEFAULT holds when an instance is built.
     */
    public static int DISPLAY_MODE_DEFAULT = 0;

    public static int DISPLAY_MODE_SCALE = 1;

    public static int DISPLAY_MODE_TRUNCATE = 2;

    public static int DISPLAY_MODE_SCROLL = 3;

    @Override
    public String toXML() {
        return null;
    }
}
