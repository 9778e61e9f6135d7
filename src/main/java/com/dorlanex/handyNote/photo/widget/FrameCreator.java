/*
 * Factory that builds a FrameView for a control, attaches it to the given container and registers
 * the control with that container through ControlUtils.
 */
package com.dorlanex.handyNote.photo.widget;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.AbstractContainerCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;

public class FrameCreator extends AbstractContainerCreator {

	@Override
	public SelectableView create(ViewContainer container, BSControl bsControl) {
		// A missing container or control yields null, and nothing is created or registered.
		if(container==null){
			return null;
		}
		if(bsControl == null){
			return null;
		}
		Context context = container.getContext();
		SelectableView view = new FrameView(context);
		view.setContainer(container);
		ControlUtils.addControl(container, bsControl, view);
		return view;
	}
	
}
