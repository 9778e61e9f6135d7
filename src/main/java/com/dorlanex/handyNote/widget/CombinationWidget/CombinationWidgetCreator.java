/*
 * Builds a CombinationWidgetView for a control inside a ViewContainer, and returns null without
 * side effects when either argument is null.
 */
package com.dorlanex.handyNote.widget.CombinationWidget;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;

public class CombinationWidgetCreator implements IViewCreator {

	@Override
	public SelectableView create(ViewContainer container, BSControl con) {
		CombinationWidgetView view = null;
		if (container != null && con != null) {
			Context context = container.getContext();
			view = new CombinationWidgetView(context);
			view.setContainer(container);
			// The control's parent is set to the container's layoutText() result, cast to
			// Container, before ControlUtils.addControl links the control and the new view into
			// the container.
			con.setParent((Container)container.layoutText());
			ControlUtils.addControl(container, con, view);
		}
		return view;
	}

}
