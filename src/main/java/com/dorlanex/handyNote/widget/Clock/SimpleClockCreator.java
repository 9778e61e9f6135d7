/*
 * Builds the simple clock view for a control record, binds it to the container, parents the
 * control to the container's model and registers the pair. Null arguments give null.
 */
package com.dorlanex.handyNote.widget.Clock;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.IViewCreator;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;
import unnamed.WidgetManager;

public class SimpleClockCreator implements IViewCreator {

	@Override
	public SelectableView create(ViewContainer container, BSControl tab) {
		SimpleClockView view = null;
		if (container != null && tab != null) {
			Context context = container.getContext();
			view = new SimpleClockView(context);
			view.setContainer(container);// 设置容器

			// The container's model is cast to Container to serve as the control's parent.
			Container owner = (Container) container.layoutText();
			tab.setParent(owner);

			ControlUtils.addControl(container, tab, view);

			// Any listener the new view returns is told at once that the view is ready, right
			// after registration.
			WidgetManager.WidgetListener callback = view.getCallback();
			if (callback != null) {
				callback.onWidgetReady(view);
			}
		}
		return view;

	}
}
