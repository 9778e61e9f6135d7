/*
 * Places a theme icon chosen in ThemeState.currentThemeId by a tap or drag. Pointer down clears
 * the selection and records the start point in the containing view's coordinates. Pointer up
 * builds a rectangle to the end point, enlarges it to the icon's minimum size and creates the icon
 * object through a create action. It then clears the chosen icon and returns the page to mode 0.
 * The static createImage also serves callers outside the gesture.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.CreateObjectAction;
import unnamed.CreateWordObjectAction;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.StringUtils;
import unnamed.ThemeState;
import unnamed.ViewContainer;

public class CreateIConHandler implements PointerHandler {
  boolean bMove = true;
  protected float initX;
  protected float initY;
  protected float mX;
  protected float mY;

  protected float initRawX;
  protected float initRawY;

  public CreateIConHandler() {
  }

  @Override
  public boolean pointerDown(View v, MotionEvent event) {
    if (v instanceof WidgetSelectedTipView) {
      return false;
    }
    // Down is handled even when no icon is chosen; that check happens only on pointer up.
    ScreenManager.getPageView().getController().clearSelection();

    float x = event.getX();
    float y = event.getY();
    // For a child view, initPaint is called and the view's left/top are added, so the point is in
    // parent coordinates, as in pointerUp.
    if (!(v instanceof ViewContainer)) {
        ((SelectableView) v).initPaint();
        x += ((SelectableView) v).getLeft();
        y += ((SelectableView) v).getTop();
    }
    initX = x;
    initY = y;
    return true;
  }

  @Override
  public boolean pointerMove(View v, MotionEvent event) {

    return true;

  }

  @Override
  public boolean pointerUp(View v, MotionEvent event) {
    String themeId = ThemeState.currentThemeId;
    Log.i("CreateImageHandler", "v="+v);
    // With no icon chosen there is nothing to create, and returning false reports the event as
    // unhandled.
    if (!StringUtils.isBlank(themeId)) {
      float x = event.getX();
      float y = event.getY();
      ViewContainer vc;
      if (v instanceof ViewContainer) {
        vc = (ViewContainer) v;
      } else {
          // initPaint also returns the container that the icon will be added to.
          vc = ((SelectableView) v).initPaint();
          x += ((SelectableView) v).getLeft();
          y += ((SelectableView) v).getTop();
      }
      PageView pageView = ScreenManager.getPageView();
      // The rectangle is sorted, so dragging up or left gives its real size and top-left corner.
      Rect rect = new Rect((int) initX, (int) initY, (int) x, (int) y);
      rect.sort();
      // Each side is at least the size computeCreateWH gives for the icon. Example: down at
      // (200,150) and up at (100,50) give a 100x100 rectangle at (100,50); with a minimum of
      // 120x80 the icon is 120 wide and 100 high.
      int[] wh = HandyNoteIconObject.computeCreateWH(themeId);
      createImage(vc, themeId, rect.width() < wh[0] ? wh[0] : rect.width(), rect.height() < wh[1] ? wh[1] : rect.height(),
          rect.left, rect.top);
      // Clearing the choice means later gestures create nothing until a new icon is picked.
      ThemeState.currentThemeId = null;
      pageView.getEditState().switchMode(0L);

      mX = 0;
      mY = 0;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Builds the icon with full opacity, no rotation and layer 11, parented to the container's
   * layout object. In a word-processing container it sits at (10,10) and is inserted at the text
   * cursor; if that container has no text view, no action runs but the object is still returned.
   * Elsewhere it is placed at left/top.
   */
  public static HandyNoteIconObject createImage(ViewContainer parentView, String imageUri, int width, int height, int left, int top) {
    HandyNoteIconObject obj = new HandyNoteIconObject();
    obj.setProperty("iconName", Paths.genSymbolUri(imageUri));
    obj.setProperty("iconTransparency", 255);
    obj.setProperty("iconRotation", 0);
    obj.setProperty("width", width);
    obj.setProperty("height", height);
    obj.setParent((Container) parentView.layoutText());
    obj.setProperty("layer", 11);

    if (parentView instanceof WordProccessContainerView) {
      WordProccessView wordView = ((WordProccessContainerView) parentView).getTextView();
      if (wordView != null) {
        obj.setProperty("left", 10);
        obj.setProperty("top", 10);
        int curPos = wordView.getEditStart();
        CreateWordObjectAction action = new CreateWordObjectAction(parentView, obj, curPos);
        action.execute();
      }
    } else {
      obj.setProperty("left", left);
      obj.setProperty("top", top);
      CreateObjectAction action = new CreateObjectAction(parentView, obj);
      action.execute();
    }
    return obj;
  }


  @Override
  public void clear() {

  }

  @Override
  public boolean isMove() {
    return bMove;
  }

}
