/*
 * Image control that only overrides the single-click menu name, with the same public menu its
 * parent returns.
 */
package com.dorlanex.handyNote.object.model;

public class HandyNoteWebImageObject extends HandyNoteImageObject {

    @Override
    public String getSingleClickContextMenu() {
        return "PublicContextMenuControl";
    }

}
