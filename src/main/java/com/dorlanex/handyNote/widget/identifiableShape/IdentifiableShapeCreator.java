/*
 * Builds an IdentifiableShapeView for an IdentifiableShapeMode model. Null arguments or other
 * model types return null. Otherwise it attaches the view to the container, sets the model's
 * parent to the container's layoutText() result, and registers the model-view pair through
 * ControlUtils.
 */
package com.dorlanex.handyNote.widget.identifiableShape;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;

public class IdentifiableShapeCreator implements IViewCreator{

	@Override
	public SelectableView create(ViewContainer viewContainer, BSControl bsControl) {
		if(viewContainer == null || bsControl == null || !(bsControl instanceof IdentifiableShapeMode)){
			return null;
		}
		Context context = viewContainer.getContext();
		IdentifiableShapeView iView = new IdentifiableShapeView(context);
		iView.setContainer(viewContainer);
		bsControl.setParent((Container) viewContainer.layoutText());
		ControlUtils.addControl(viewContainer, bsControl, iView);
		return iView;
	}

}
