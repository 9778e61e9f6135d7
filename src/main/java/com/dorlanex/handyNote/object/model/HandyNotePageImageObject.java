/*
 * Image control that also stores a page ID and a section ID with their FIELD_ keys, and opens the
 * page-image context menu on a single click.
 */
package com.dorlanex.handyNote.object.model;

import unnamed.StringUtils;

public class HandyNotePageImageObject extends HandyNoteImageObject {

    /** 页ID. */
    public String pageId;

    /** 章节ID. */
    public String sectionId;

    public final static String FIELD_PAGE_ID = "pageId";

    public final static String FIELD_SECTION_ID = "sectionId";

    @Override
    public boolean isCData(String key) {
        if (StringUtils.isBlank(key)) {
            return false;
        }
        if (key.equals(key)) {
            return true;
        }
        return false;
    }

    @Override
    public String getSingleClickContextMenu() {
        return "PageImageContextMenuControl";
    }

}
