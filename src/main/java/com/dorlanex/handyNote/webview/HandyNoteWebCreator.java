/*
 * Builds the canvas view for a web control by inflating the web_view layout as a
 * HandyNoteWebViewContainer from the container's context, which must be an Activity, binding it to
 * the container and registering model and view through ControlUtils.addControl; a null container
 * or model yields null.
 */
package com.dorlanex.handyNote.webview;

import android.app.Activity;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;
import unnamed.R;

public class HandyNoteWebCreator implements IViewCreator {

	@Override
	public SelectableView create(ViewContainer container, BSControl model) {
		if (container == null || model == null) {
			return null;
		}
		
		HandyNoteWebViewContainer view = (HandyNoteWebViewContainer) ((Activity)container.getContext()).getLayoutInflater().inflate(R.layout.web_view, null);
		view.setContainer(container);		
		ControlUtils.addControl(container, model, view);
		return view;
	}
}
