/*
 * Drag listener base that calls onDrop for action 3 and redraws the view on actions 3 and 4.
 * Actions 1, 2, 5 and 6 count as handled with no work, and any other action reports unhandled.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

public abstract class OnDragDropListener
  implements View.OnDragListener
{
  @Override
  public boolean onDrag(View view, DragEvent event)
  {
    boolean handled = true;
    switch (event.getAction())
    {
    case 1:
    case 2:
    case 5:
    case 6:
      break;
    case 3:
      onDrop(event);
      view.invalidate();
      break;
    case 4:
      view.invalidate();
      break;
    default:
      handled = false;
      break;
    }
    return handled;
  }

  public abstract void onDrop(DragEvent event);
}
