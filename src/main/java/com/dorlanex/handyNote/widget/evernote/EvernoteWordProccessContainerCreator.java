/*
 * Builds the view for a word-processing container model. With both container and model present, it
 * creates the view in the container's context, binds it and registers both through ControlUtils;
 * otherwise it returns null.
 */
package com.dorlanex.handyNote.widget.evernote;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.AbstractContainerCreator;

import unnamed.ViewContainer;
import unnamed.ControlUtils;
import unnamed.SelectableView;

/**
 * Evernote的文本模型创建器
 */
public class EvernoteWordProccessContainerCreator extends AbstractContainerCreator {

	@Override
	public SelectableView create(ViewContainer container, BSControl model) {

		SelectableView view = null;

		if (container != null && model != null) {
			Context context = container.getContext();

			view = new EvernoteWordProccessContainerView(context);
			view.setContainer(container);

			ControlUtils.addControl(container, model, view);
		}

		return view;
	}
}
