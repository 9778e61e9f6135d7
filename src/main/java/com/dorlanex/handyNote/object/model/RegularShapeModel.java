/*
 * Regular shape model with a shape ID and a segs string, a minimum size of 48 by 48, the shape
 * context menu and the shape resource panel key.
 */
package com.dorlanex.handyNote.object.model;

public class RegularShapeModel extends BaseShapeModel {

    public int shapeId;

    public String segs;

    public static final String FIELD_SHAPEID = "shapeId";

    public static final String FIELD_SEGS = "segs";

    @Override
    public String getSingleClickContextMenu() {
        return "ShapeObjectMenuControl";
    }

    public int getObjMiniWidth() {
        return 48;
    };

    public int getObjMiniHeight() {
        return 48;
    };

    @Override
    public int[] getRealWH() {
        // Adds twice the stroke width to each side of the parent's size. Example: 100x50 with a
        // stroke of 3 becomes 106x56.
        int[] wh = super.getRealWH();
        wh[0] += paint_strokeWidth * 2;
        wh[1] += paint_strokeWidth * 2;
        return wh;
    }

    public String getReourcePanelKey() {
        return "sub_menu_resource_shape";
    }

}
