/*
 * Builds a handwriting view. With both container and model present, it creates the view in the
 * container's context, binds it to the container and registers both through ControlUtils;
 * otherwise it returns null.
 */
package com.dorlanex.handyNote.widget.handwriting;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.AbstractContainerCreator;

import unnamed.ViewContainer;
import unnamed.ControlUtils;
import unnamed.SelectableView;

public class HandWritingCreator extends AbstractContainerCreator {
	

	@Override
	public SelectableView create(ViewContainer container, BSControl model) {
		SelectableView view = null;
		if (container != null && model != null) {
			Context context = container.getContext();

			view = new HandWritingView(context);

			view.setContainer(container);

			ControlUtils.addControl(container, model, view);
		}

		return view;
	}
}
