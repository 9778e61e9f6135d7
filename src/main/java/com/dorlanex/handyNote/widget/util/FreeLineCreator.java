/*
 * Turns a FreeLineModel into a FreeLineView. The model's points and matrix string properties,
 * together with a Paint that FreeLineHelper builds from its color, stroke width and blur, form the
 * InkStroke the view draws. Null arguments or a control of any other type yield null.
 */
package com.dorlanex.handyNote.widget.util;

import android.content.Context;
import android.graphics.Paint;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.FreeLineModel;
import com.dorlanex.handyNote.widget.FreeLineView;

import unnamed.FreeLineHelper;
import unnamed.PaintStyle;
import unnamed.SelectableView;
import unnamed.ControlUtils;
import unnamed.ViewContainer;
import unnamed.InkStroke;

public class FreeLineCreator
  implements IViewCreator
{
  public SelectableView create(ViewContainer container, BSControl control)
  {
    SelectableView view = null;
    if ((container == null) || (control == null)) return null;
    if (!(control instanceof FreeLineModel)) return null;
    Context context = container.getContext();
    FreeLineModel model = (FreeLineModel)control;
    // Both properties are cast to String, so a value of another type throws ClassCastException
    // here.
    String pointString = (String)model.getProperty("points");
    String matrixString = (String)model.getProperty("matrix");
    PaintStyle paintStyle = new PaintStyle(model.color, model.strokeWidth, model.blur);
    Paint paint = FreeLineHelper.createPaint(paintStyle);
    InkStroke stroke = new InkStroke(pointString, matrixString, paint);
    FreeLineView line = new FreeLineView(context, stroke);
    view = line;
    view.setContainer(container);
    ControlUtils.addControl(container, control, view);
    return view;
  }
}
