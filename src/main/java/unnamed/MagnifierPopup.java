/*
 * Manages one magnifier popup through static state that every caller shares. createPopup decodes
 * the two bitmaps if needed and builds a fresh view and popup. showAt creates them on demand, then
 * shows or moves the popup. hide blanks the view and closes the popup but keeps it for reuse.
 * dismiss closes it and drops the references, so the next showAt rebuilds it, and release also
 * recycles the bitmaps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.dorlanex.handyNote.magnifier.MagnifierView;

public final class MagnifierPopup
{
  public static Bitmap handleBitmap;
  public static Bitmap magnifierBitmap;
  public static MagnifierView magnifierView;
  static PopupWindow popup;

  /**
   * The one magnifier view, or null until createPopup has built it.
   */
  public static MagnifierView getInstance()
  {
    return magnifierView;
  }

  public static void createPopup(Context context)
  {
    // A popup already on screen is kept as is; one that exists but is hidden gets replaced by a
    // new view and popup.
    if ((popup != null) && (popup.isShowing()))
      return;
    // Bitmaps recycled by release are decoded again here, so the popup can be rebuilt after a
    // release.
    if ((magnifierBitmap == null) || (magnifierBitmap.isRecycled()))
      magnifierBitmap = ImageUtil.decodeResourceRgb565(context, R.drawable.magnifier);
    if ((handleBitmap == null) || (handleBitmap.isRecycled()))
      handleBitmap = ImageUtil.decodeResourceRgb565(context, R.drawable.magnifier_handle);
    magnifierView = new MagnifierView(context);
    popup = new PopupWindow(magnifierView, MagnifierView.windowSize, MagnifierView.windowSize);
    popup.setAnimationStyle(android.R.style.Animation_Toast);
    magnifierView.setOnKeyListener(new View.OnKeyListener()
    {
      @Override
      public final boolean onKey(View view, int keyCode, KeyEvent event)
      {
        // Reacts to key down only. Both Back and Menu close the magnifier.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
          switch (keyCode)
          {
          case KeyEvent.KEYCODE_BACK:
            MagnifierPopup.popup.dismiss();
            return true;
          case KeyEvent.KEYCODE_MENU:
            MagnifierPopup.popup.dismiss();
            return true;
          default:
            break;
          }
        }
        return false;
      }
    });
  }

  public static void dismiss()
  {
    if ((popup != null) && (popup.isShowing()))
      popup.dismiss();
    popup = null;
    magnifierView = null;
  }

  public static void hide() {
    if (magnifierView != null) {
      magnifierView.setResBitmap(null);
      magnifierView.resetArea();
    }
    if ((popup != null) && (popup.isShowing())) {
      popup.dismiss();
    }
  }

  public static void release()
  {
    dismiss();
    if ((magnifierBitmap != null) && (!magnifierBitmap.isRecycled()))
      magnifierBitmap.recycle();
    if ((handleBitmap != null) && (!handleBitmap.isRecycled()))
      handleBitmap.recycle();
  }

  public static void showAt(Context context, int x, int y)
  {
    View pageLayout = ScreenManager.getPageLayout();
    if (pageLayout == null)
      return;
    if (popup == null)
    {
      createPopup(context);
    }
    // Places the square popup so that its bottom-right corner sits at the point: layout left 10, x
    // 200 and size 120 give left 90.
    int left = pageLayout.getLeft() + x - MagnifierView.windowSize;
    int top = pageLayout.getTop() + y - MagnifierView.windowSize;
    if (!popup.isShowing()){
    	popup.showAtLocation(pageLayout, 51, left, top);
    }else{
    	if ((popup != null) && (popup.isShowing()))
        {
          // Passing -1 for width and height keeps the current size, so only the position changes.
          popup.update(left, top, -1, -1);
          magnifierView.invalidate();
        }
    }
  }
}
