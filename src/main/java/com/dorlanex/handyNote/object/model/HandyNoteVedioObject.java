/*
 * Video control holding a name, playback URI, author and MIME type. It can be resized and clicked,
 * reports resource type 5 and returns vedioUri from getUri. Only the name and author keys are
 * flagged for CDATA.
 */
package com.dorlanex.handyNote.object.model;

import unnamed.StringUtils;

public class HandyNoteVedioObject extends BSControl {

    /** 视频资源名字. */
    public String vedioName;

    /** 播放uri. */
    public String vedioUri;

    /** 作者. */
    public String vedioAuthor;

    /** 视频的mime. */
    public String vedioMime;

    public final static String FIELD_VEDIONAME = "vedioName";

    public final static String FIELD_VEDIOURI = "vedioUri";

    public final static String FIELD_VEDIOAUTHOR = "vedioAuthor";

    public final static String FIELD_VEDIOMIME = "vedioMime";

    public static final int INIT_WIDTH = 160;

    public static final int INIT_HEIGHT = 120;

    /**
     * getObjMiniWidth and getObjMiniHeight return these values, 320 by 220, rather than the INIT_
     * values.
     */
    public static final int MIN_WIDTH = 320;

    public static final int MIN_HEIGHT = 220;

    @Override
    public boolean allowResize() {
        return true;
    }

    @Override
    public int getObjMiniWidth() {
        return MIN_WIDTH;
    }

    @Override
    public int getObjMiniHeight() {
        return MIN_HEIGHT;
    }

    @Override
    public boolean isCData(String key) {
        if (StringUtils.isBlank(key)) {
            return false;
        }
        // Name and author are the free-text keys flagged for CDATA. The URI and MIME keys give
        // false, and so do blank keys.
        if (key.equals(FIELD_VEDIONAME) || key.equals(FIELD_VEDIOAUTHOR)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean allowClick() {
        return true;
    }

    @Override
    public String getSingleClickContextMenu() {
        return "PublicContextMenuControl";
    }

    public String getReourcePanelKey_bak() {
        return "sub_menu_resource_video";
    }

    @Override
    public int getResourceType() {
        return 5;
    }

    @Override
    public String getUri() {
        return vedioUri;
    }

}
