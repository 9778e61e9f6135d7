/*
 * Builds a HandyNoteSvgView on the container's context, sets the container and registers the
 * control with ControlUtils.addControl; if either argument is null, it returns null.
 */
package com.dorlanex.handyNote.widget.util;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.HandyNoteSvgView;

import unnamed.SelectableView;
import unnamed.ControlUtils;
import unnamed.ViewContainer;

public class HandyNoteSvgViewCreator
  implements IViewCreator
{
  public SelectableView create(ViewContainer container, BSControl control)
  {
    SelectableView newView = null;

    if ((container == null) || (control == null)) return newView;

    Context context = container.getContext();

    newView = new HandyNoteSvgView(context);
    newView.setContainer(container);
    ControlUtils.addControl(container, control, newView);
    return newView;
  }
}
