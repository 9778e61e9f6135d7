package com.dorlanex.handyNote.pageSkin;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * 路径被选元素
 */
public class PathModel extends BSControl {

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PersistentObject#allowResize()
	 */
	@Override
	public boolean allowResize() {
		// 允許缩放
		return true;
	}
}
