/*
 * Image control that adds an int object type and an extra URI, gouri, alongside the inherited
 * imageUri; single clicks open the special-image context menu.
 */
package com.dorlanex.handyNote.object.model;

public class HandyNoteSpecialImageObject extends HandyNoteImageObject {

    /** 对象类型. */
    public int objtype;

    /** 图像URL. */
    public String gouri;

    public final static String FIELD_TYPE = "objtype";

    public final static String FIELD_URI = "gouri";

    @Override
    public String getSingleClickContextMenu() {
        return "SpecialImageContextMenuControl";
    }

}
