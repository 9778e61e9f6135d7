/*
 * Builds a CalendarView for a BSControl inside a ViewContainer, returning null when either
 * argument is null; the view is tied to the container, the model's parent is set to the
 * container's Container, and ControlUtils.addControl then registers the pair.
 */
package com.dorlanex.handyNote.widget.Calendar;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;

public class CalendarCreator implements IViewCreator {

	@Override
	public SelectableView create(ViewContainer root, BSControl model) {
		CalendarView view = null;
		if (root == null || model == null)
			return view;
		Context context = root.getContext();
		view = new CalendarView(context);
		view.setContainer(root);
		model.setParent((Container) root.layoutText());
		ControlUtils.addControl(root, model, view);
		return view;
	}

}
