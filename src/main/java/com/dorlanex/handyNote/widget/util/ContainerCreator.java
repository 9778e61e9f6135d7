/*
 * Builds a BSContainer view for a control, returning null when either argument is null. The new
 * view gets the container's context and the container itself, and ControlUtils.addControl ties it
 * to the control.
 */
package com.dorlanex.handyNote.widget.util;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.BSContainer;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;

public class ContainerCreator extends AbstractContainerCreator
{
  public SelectableView create(ViewContainer container, BSControl control)
  {
    SelectableView newView = null;

    if ((container == null) || (control == null)) return newView;

    Context context = container.getContext();

    newView = new BSContainer(context);
    newView.setContainer(container);
    ControlUtils.addControl(container, control, newView);
    return newView;
  }
}
