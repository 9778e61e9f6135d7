/*
 * Builds an analog clock view for a control record and registers both with the container. When
 * either argument is null, nothing is created and null is returned.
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

public class ClockCreator implements IViewCreator {

	@Override
	public SelectableView create(ViewContainer container, BSControl tab) {
		ClockView view = null;
		if (container != null && tab != null) {
			Context context = container.getContext();
			view = new ClockView(context);
			view.setContainer(container);// 设置容器

			// The control's parent becomes the container's own model, cast to Container, before
			// the pair is registered.
			Container owner = (Container) container.layoutText();
			tab.setParent(owner);

			ControlUtils.addControl(container, tab, view);

			// getCallback returns a listener only while the model is not yet marked initialised,
			// so one-time setup runs only for a fresh control.
			WidgetManager.WidgetListener callback = view.getCallback();
			if (callback != null) {
				callback.onWidgetReady(view);
			}
		}
		return view;

	}
}
