/*
 * Builds a RegularShapeView only for RegularShapeModel controls; null arguments or any other
 * control type give null. The view is constructed from the container's context alone, then given
 * the container and registered with the control through ControlUtils.addControl.
 */
package com.dorlanex.handyNote.widget.util;

import android.content.Context;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.RegularShapeModel;
import com.dorlanex.handyNote.widget.RegularShapeView;

import unnamed.SelectableView;
import unnamed.ControlUtils;
import unnamed.ViewContainer;

public class RegularShapeViewCreator
  implements IViewCreator
{
  public SelectableView create(ViewContainer container, BSControl control)
  {
    SelectableView view = null;
    if ((container == null) || (control == null)) return null;
    if (!(control instanceof RegularShapeModel)) return null;
    Context context = container.getContext();
    RegularShapeView regulaShape = new RegularShapeView(context);
    view = regulaShape;
    view.setContainer(container);
    ControlUtils.addControl(container, control, view);
    return view;
  }
}
