/*
 * Model for a checkbox control: dp size limits, a rule that turns a height into a width, and
 * ck_state, which CheckBoxView treats as checked at 1.
 */
package com.dorlanex.handyNote.widget.checkbox;

import com.dorlanex.handyNote.object.model.BSControl;

public class CheckBoxModel extends BSControl {
	
	private static final long serialVersionUID = 1L;
    /**
     * 最小值最大值  dp
     */
	public static final int INIT_WIDTH = 64;
	public static final int INIT_HEIGHT = 48;
	public static final int MAX = 72;
	public static final int MIN = 32;
	public static final int computHeight(int realWidth){
		// Returns 4/3 of the argument, rounded: 72 gives 96.
		return Math.round((float)4/(float)3 * realWidth);
	}

	public int ck_state = 0;
    public static final String FIELD_CHECKBOX_STATUS = "ck_state";

}
