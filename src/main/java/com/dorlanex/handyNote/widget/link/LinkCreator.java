/*
 * Builds a LinkView for a link model inside a view container. It returns null when either argument
 * is null or when the control is not a LinkModel. Before ControlUtils registers the model and the
 * view together, the model's parent is set to the container's layout text, cast to Container.
 */
package com.dorlanex.handyNote.widget.link;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.SelectableView;
import unnamed.ControlUtils;
import unnamed.ViewContainer;

public class LinkCreator implements IViewCreator{

	@Override
	public SelectableView create(final ViewContainer content, final BSControl buControl) {
		if (content == null || buControl == null){
			return null;
		}
		if (buControl instanceof LinkModel == false){
			return null;
		}
		SelectableView view = null;
		Context context = content.getContext();
		view = new LinkView(context);
		view.setContainer(content);
		buControl.setParent((Container)content.layoutText());
		ControlUtils.addControl(content, buControl, view);
		
		return view;
	}

}
