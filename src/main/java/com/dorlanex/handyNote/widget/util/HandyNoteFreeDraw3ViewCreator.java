/*
 * Returns null for a null container or control. Otherwise it creates a FreeDrawView on the
 * container's context, sets its container and registers the control with it via
 * ControlUtils.addControl.
 */
package com.dorlanex.handyNote.widget.util;

import android.content.Context;

import com.dorlanex.handyNote.freedraw3.FreeDrawView;
import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.SelectableView;
import unnamed.ControlUtils;
import unnamed.ViewContainer;

public class HandyNoteFreeDraw3ViewCreator
  implements IViewCreator
{
  public SelectableView create(ViewContainer container, BSControl control)
  {
    SelectableView newView = null;

    if ((container == null) || (control == null)) return newView;

    Context context = container.getContext();

    newView = new FreeDrawView(context);

    newView.setContainer(container);
    ControlUtils.addControl(container, control, newView);
    return newView;
  }
}
