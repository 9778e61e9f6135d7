/*
 * Creates a HandyNoteAppWidget for a control, or returns null if the container or control is null.
 * Otherwise the widget is built on the container's context, given that container and registered
 * with the control through ControlUtils.addControl.
 */
package com.dorlanex.handyNote.widget.util;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.HandyNoteAppWidget;

import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ViewContainer;

public class AppWidgetCreator
  implements IViewCreator
{
  public SelectableView create(ViewContainer container, BSControl control)
  {
    SelectableView newView = null;

    if ((container == null) || (control == null)) return newView;

    Context context = container.getContext();

    newView = new HandyNoteAppWidget(context);
    newView.setContainer(container);
    ControlUtils.addControl(container, control, newView);
    return newView;
  }
}
