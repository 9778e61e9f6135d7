/*
 * Creates a WordProccessView for a control, links it to its parent container and registers it
 * through ControlUtils.addControl. If the parent or the model is null, nothing is built and null
 * is returned.
 */
package com.dorlanex.handyNote.wordproccess.view;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ViewContainer;
import unnamed.ControlUtils;
import unnamed.SelectableView;

public class WordProccessObjectCreator implements IViewCreator  {

	@Override
	public SelectableView create(ViewContainer parentContainer, BSControl modelControl) {
		WordProccessView textView = null;
		if (parentContainer != null && modelControl != null) {
			Context context = parentContainer.getContext();
			textView = new WordProccessView(context);
			textView.setContainer(parentContainer);
			ControlUtils.addControl(parentContainer, modelControl, textView);
		}
		return textView;
	}


}
