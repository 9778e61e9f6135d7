/*
 * Builds a CombinationView inside the given ViewContainer for a BSControl. It binds the view to
 * the container, makes the container's layoutText() the control's parent, and links all three
 * through ControlUtils.addControl.
 */
package com.dorlanex.handyNote.combination;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;

/**
 * 控件构造类
 */
public class CombinationCreator implements IViewCreator{

	@Override
	public SelectableView create(ViewContainer target, BSControl param) {
		CombinationView combinationView = null;
		// If either argument is null, nothing is created and null is returned.
		if ((null == target) || (null == param)) {
			return combinationView;
		}
		
		Context ctx = target.getContext();
		combinationView = new CombinationView(ctx);
		combinationView.setContainer(target);
		
		param.setParent((Container)target.layoutText());
		ControlUtils.addControl(target, param, combinationView);
		return combinationView;
	}

}
