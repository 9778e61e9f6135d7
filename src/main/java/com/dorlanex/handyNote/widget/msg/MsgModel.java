/*
 * Message widget data: text size, text colour, and word and spans strings that default to empty.
 */
package com.dorlanex.handyNote.widget.msg;

import com.dorlanex.handyNote.object.model.BSControl;

public class MsgModel extends BSControl {

	public int textSize;

	public int textColor;

	public String word = "";

	public String spans = "";
}
