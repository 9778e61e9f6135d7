/*
 * Single-method contract that builds the SelectableView showing a control inside a container.
 */
package com.dorlanex.handyNote.widget.util;

import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.SelectableView;
import unnamed.ViewContainer;

public abstract interface IViewCreator
{
  public abstract SelectableView create(ViewContainer container, BSControl control);
}
