/*
 * Builds the view for a text container control and registers it with its parent through
 * ControlUtils.addControl. It returns null if the parent or the model is null.
 */
package com.dorlanex.handyNote.wordproccess.view;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.AbstractContainerCreator;

import unnamed.ViewContainer;
import unnamed.ControlUtils;
import unnamed.SelectableView;

public class WordProccessContainerCreator extends AbstractContainerCreator  {

	@Override
	public SelectableView create(ViewContainer parentContainer, BSControl modelControl) {
		SelectableView containerView = null;
		if (parentContainer != null && modelControl != null) {
			Context context = parentContainer.getContext();
			// Controls that allow persistence get the normal container view; all others get the
			// pop-up editing view.
			if(modelControl.allowPersistence()){
			containerView = new WordProccessContainerView(context);
			}else{
				containerView = new WordProccessPopContainerView(context);
			}
			containerView.setContainer(parentContainer);
			ControlUtils.addControl(parentContainer, modelControl, containerView);
		}
		return containerView;
	}


}
