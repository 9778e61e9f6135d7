/*
 * Persistent web object with size constants and a static list of website entries built once when
 * the class loads.
 */
package com.dorlanex.handyNote.object.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PersistentObject;
import unnamed.WebSiteItem;
import unnamed.R;

public class HandyNoteWebObject extends PersistentObject {

    public final static int MIN_WIDTH = 100;

    public final static int MIN_HEIGHT = 100;

    public final static int INIT_WIDTH = 115;

    public final static int INIT_HEIGHT = 115;

    public static final Map<Integer, Integer> SHAPE_RES_MAP = new HashMap<Integer, Integer>();

    /**
     * Holds two entries, each pairing a display label, a site address and the same drawable. Being
     * static, the list is shared by all callers, and any of them can change it.
     */
    public final static ArrayList<WebSiteItem> WEB_LIST = new ArrayList<WebSiteItem>();

    private static final long serialVersionUID = 1L;

    static {

        WEB_LIST.add(new WebSiteItem("百度", "http://baidu.com", R.drawable.about_icon));
        WEB_LIST.add(new WebSiteItem("谷歌", "http://google.com", R.drawable.about_icon));

    }

    public HandyNoteWebObject() {

    }

}
