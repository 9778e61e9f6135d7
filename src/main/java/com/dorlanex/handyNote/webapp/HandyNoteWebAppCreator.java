/*
 * Builds the view for a web-app control: it inflates webapp_view through the container's activity,
 * gives the view its container, and passes control and view to ControlUtils.addControl. Returns
 * null when the container or the control is null.
 */
package com.dorlanex.handyNote.webapp;

import android.app.Activity;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;
import unnamed.R;

public class HandyNoteWebAppCreator implements IViewCreator {    
	@Override
	public SelectableView create(ViewContainer container, BSControl control) {
        HandyNoteWebAppContainer webAppContainer = null;
        if (container != null && control != null) {
            // The container's context must be an Activity, or this cast fails.
            webAppContainer = (HandyNoteWebAppContainer) ((Activity) container.getContext())
                    .getLayoutInflater().inflate(R.layout.webapp_view, null);
            webAppContainer.setContainer(container);
            ControlUtils.addControl(container, control, webAppContainer);            
        }
        return webAppContainer;
	}
}
