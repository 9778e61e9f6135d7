/*
 * Builds a contact view for a model. With both container and model present, it creates the view in
 * the container's context, binds it to the container, parents the model to the container's
 * layoutText result and registers both through ControlUtils; otherwise it returns null.
 */
package com.dorlanex.handyNote.widget.contact;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ViewContainer;
import unnamed.ControlUtils;
import unnamed.SelectableView;

public class ContactCreator implements IViewCreator {

	@Override
	public SelectableView create(ViewContainer container, BSControl model) {
		SelectableView contactView = null;

		if (container != null && model != null) {
			Context context = container.getContext();

			contactView = new ContactView(context);

			contactView.setContainer(container);

			model.setParent((Container) container.layoutText());

			ControlUtils.addControl(container, model, contactView);

		}

		return contactView;
	}

}
