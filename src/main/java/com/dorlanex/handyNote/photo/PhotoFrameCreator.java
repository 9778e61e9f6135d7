/*
 * Builds a PhotoFrameView for a control when both container and control are given. It takes the
 * context from the container, links the view to that container and registers it through
 * ControlUtils.addControl. Null input yields null.
 */
package com.dorlanex.handyNote.photo;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.AbstractContainerCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;

/**
 * 图像边框创建者
 *
 */
public class PhotoFrameCreator extends AbstractContainerCreator {
	@Override
	public SelectableView create(ViewContainer container, BSControl control) {
		SelectableView selectableView = null;
		if (container != null && control != null) {
			final Context context = container.getContext();
			selectableView = new PhotoFrameView(context);
			selectableView.setContainer(container);
			ControlUtils.addControl(container, control, selectableView);
		}
		return selectableView;
	}
}
