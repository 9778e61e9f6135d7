/*
 * Starts the sketch editor activity for a result. When a SamsuangSketchView with a model is
 * selected, the editor gets that model's image, background and font data; otherwise it opens
 * empty. The chosen view is kept in the static activeSketchView, which stays null when no sketch
 * view is selected.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dorlanex.handyNote.widget.samsung.sketch.SamsuangSketchModel;
import com.dorlanex.handyNote.widget.samsung.sketch.SamsuangSketchView;

public final class SPenEditLauncher extends Action
{
  public static SamsuangSketchView activeSketchView;

  @Override
  public final void execute()
  {
    // Drops the view from any earlier launch first, so it never points at a stale sketch.
    if (activeSketchView != null)
      activeSketchView = null;
    SelectableView view = SelectionManager.getFirstSelected();
    if ((view != null) && ((view instanceof SamsuangSketchView)) && (view.layoutText() != null)) {
      activeSketchView = (SamsuangSketchView)view;
      SamsuangSketchModel forEdit = activeSketchView.isInVisibleArea();
      startSketchEditor(ScreenManager.getActivity(), forEdit);
    }
    else {
      startSketchEditor(ScreenManager.getActivity(), null);
    }
  }

  private static void startSketchEditor(Activity activity, SamsuangSketchModel forEdit)
  {
    // Without an activity nothing is launched.
    if (activity == null) {
      return;
    }
    Intent intent = new Intent();
    intent.setClassName(ScreenManager.getActivity(), "com.dorlanex.samsung.SPenEditActivity");
    if (forEdit != null) {
      intent.putExtra("allUri", forEdit.imageUri);
      intent.putExtra("bgUri", forEdit.bgUri);
      intent.putExtra("bgColor", forEdit.bgcolor);
      intent.putExtra("fntUri", forEdit.fntUri);
    }
    // Request code 2009 marks this launch in the activity's result callback.
    activity.startActivityForResult(intent, 2009);
  }

  public static void run() {
    new SPenEditLauncher().execute();
  }
}
