/*
 * Base IViewCreator whose create always returns null; subclasses supply the real view.
 */
package com.dorlanex.handyNote.widget.util;

import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.SelectableView;
import unnamed.ViewContainer;

public abstract class ViewCreator implements IViewCreator {

	@Override
	public SelectableView create(ViewContainer container, BSControl data)
	{
		return null;
	}
}
