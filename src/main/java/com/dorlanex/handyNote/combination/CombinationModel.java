/*
 * Model for a combination: a resizable Container that refuses dropped objects. It has a 48 by 48
 * minimum size, starts with scrollFlag 0 and names its single-click context menu.
 */
package com.dorlanex.handyNote.combination;

import com.dorlanex.handyNote.object.model.Container;

/**
 * 控件模型类
 */
public class CombinationModel extends Container{

	private static final long serialVersionUID = 1L;

	public CombinationModel(){
		super();
		scrollFlag = 0;
	}
	
	@Override
	public boolean allowResize() {
		return true;
	}
	
	@Override
	public boolean allowDrop() {
		return false;
	}

	@Override
	public int getObjMiniWidth() {
		return 48;
	}

	@Override
	public int getObjMiniHeight() {
		return 48;
	}
	
	@Override
	public String getSingleClickContextMenu() {
		return "Simple_CombinatioMenu";
	}
}
