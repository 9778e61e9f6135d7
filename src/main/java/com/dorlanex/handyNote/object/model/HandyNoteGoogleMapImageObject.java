/*
 * Holds map data for an image control on a note: an int map type, two address texts, a general
 * latitude and longitude, a pair of points each with latitude, longitude and title, an overall
 * title and a position type. All coordinates are stored as ints. Single clicks open the
 * map-specific context menu.
 */
package com.dorlanex.handyNote.object.model;

import unnamed.StringUtils;

public class HandyNoteGoogleMapImageObject extends HandyNoteImageObject {

    /** 地图类型. */
    public int map_type;

    /** 地址描述. */
    public String address1;

    /** 地图地址描述. */
    public String address2;

    /** 第一个点的纬度. */
    public int latitude1;

    /** 第一个点的经度. */
    public int longitude1;

    /** 第二个点的纬度. */
    public int latitude2;

    /** 第二个点的经度. */
    public int longitude2;

    /** 标题. */
    public String title;

    /** 第一个点的标题. */
    public String title1;

    /** 第二个点的标题. */
    public String title2;

    /** 纬度. */
    public int latitude;

    /** 经度. */
    public int longitude;

    /** 位置类型. */
    public String postype;

    /**
     * Each FIELD_ constant equals the name of the public field it labels, so these strings work as
     * keys, such as the ones isCData checks.
     */
    public final static String FIELD_TYPE = "map_type";

    public static final String FIELD_ADDRESS1 = "address1";

    public static final String FIELD_ADDRESS2 = "address2";

    public static final String FIELD_LATITUDE1 = "latitude1";

    public static final String FIELD_LONGITUDE1 = "longitude1";

    public static final String FIELD_LATITUDE2 = "latitude2";

    public static final String FIELD_LONGITUDE2 = "longitude2";

    public static final String FIELD_POSTYPE = "postype";

    public static final String FIELD_TITLE = "title";

    public static final String FIELD_TITLE1 = "title1";

    public static final String FIELD_TITLE2 = "title2";

    public static final String FIELD_LATITUDE = "latitude";

    public static final String FIELD_LONGITUDE = "longitude";

    public final static int TYPE_POS = 0;

    public final static int TYPE_ROUTE = 1;

    public final static int TYPE_INTEREST = 2;

    @Override
    public boolean isCData(String key) {
        if (StringUtils.isBlank(key)) {
            return false;
        }
        // Only the two point titles are marked for CDATA wrapping. Every other key gives false,
        // and so does a blank or null key.
        if (key.equals(FIELD_TITLE1) || key.equals(FIELD_TITLE2)) {
            return true;
        }
        return false;
    }

    @Override
    public String getSingleClickContextMenu() {
        return "GoogleMapImageContextMenuControl";
    }

}
