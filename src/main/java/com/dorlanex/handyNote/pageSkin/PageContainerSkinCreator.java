/*
 * Creates and attaches the view for a skin-container control, and returns null without creating
 * anything when either the parent view or the control model is missing.
 */
package com.dorlanex.handyNote.pageSkin;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;

public class PageContainerSkinCreator implements IViewCreator {
	@Override
	public SelectableView create(ViewContainer parentView, BSControl obj) {
		PageContainerSkinView containerSkinView = null;
		if (parentView != null && obj != null) {
			Context context = parentView.getContext();
			containerSkinView = new PageContainerSkinView(context);
			containerSkinView.setContainer(parentView);

			// The parent's model is read from layoutText() and cast to Container, and the
			// control's parent link is set before ControlUtils.addControl registers the pair.
			Container parentModel = (Container) parentView.layoutText();
			obj.setParent(parentModel);

			ControlUtils.addControl(parentView, obj, containerSkinView);
		}

		return containerSkinView;
	}
}
