/*
 * Marker control whose size is given as 36 by 36.
 */
package com.dorlanex.handyNote.object.model;

public class HandyNoteRecordingTag extends BSControl {

    public static final int WIDTH = 36;

    public static final int HEIGHT = 36;

}
