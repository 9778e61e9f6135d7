/*
 * Creates image objects on the page. The gesture path: pointer down records the start point in
 * container coordinates, and pointer up turns the drag into a rectangle at least as large as the
 * image's minimum size. It then creates the image named by ThemeState.currentThemeName, clears
 * that name and returns the page to mode 0. Static createImage overloads add a cached photo or an
 * extracted image without a gesture, centred on the screen and offset by the page scroll.
 * createImageObj builds an image through CreateWordCommand.
 */
package com.dorlanex.handyNote.tools;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.object.model.HandyNoteWebImageObject;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;
import com.dorlanex.handyNote_reader.ExtractObj;

import java.io.File;
import java.util.Date;

import unnamed.CreateObjectAction;
import unnamed.CreateWordCommand;
import unnamed.CreateWordObjectAction;
import unnamed.PhotoCache;
import unnamed.ImageUtil;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.StringUtils;
import unnamed.ThemeState;
import unnamed.ViewContainer;

public class CreateImageHandler implements PointerHandler {
  boolean bMove = true;
  protected float initX;
  protected float initY;
  protected float mX;
  protected float mY;

  protected float initRawX;
  protected float initRawY;

  public CreateImageHandler() {
  }

  @Override
  public boolean pointerDown(View v, MotionEvent event) {
    if (v instanceof WidgetSelectedTipView) {
      return false;
    }
    ScreenManager.getPageView().getController().clearSelection();
    float x = event.getX();
    float y = event.getY();
    // A child view's left/top shift the point into parent space, and pointerUp applies the same
    // shift to the end point.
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
    float x = event.getX();
    float y = event.getY();
    ViewContainer vc;
    // The container is resolved before the chosen image is checked, so initPaint runs on a child
    // view even when nothing is created.
    if (v instanceof ViewContainer) {
      vc = (ViewContainer) v;
    } else {
        vc = ((SelectableView) v).initPaint();
        x += ((SelectableView) v).getLeft();
        y += ((SelectableView) v).getTop();
    }
    String uri = ThemeState.currentThemeName;
    if (!StringUtils.isBlank(uri)) {
      PageView pageView = ScreenManager.getPageView();
      // The rectangle is sorted, so a reversed drag gives its real size and top-left corner.
      Rect rect = new Rect((int) initX, (int) initY, (int) x, (int) y);
      rect.sort();
      int[] wh = HandyNoteImageObject.computeCreateWH(ThemeState.currentThemeName);
      int w = rect.width() < wh[0] ? wh[0] : rect.width();
      int h = rect.height() < wh[1] ? wh[1] : rect.height();
      // The chosen name is passed as both the image URI and the mini URI, with angle 0.
      createImage(vc, uri, ThemeState.currentThemeName, w, h, rect.left, rect.top, 0);
      // Clearing the name stops later gestures from creating the same image again.
      ThemeState.currentThemeName = null;
      pageView.getEditState().switchMode(0L);

      mX = 0;
      mY = 0;
      return true;
    } else {
      return false;
    }
  }

  /**
   * 创建白板图片
   */
  public static String createImage(PhotoCache.Entry entry, Context context) {
    // Returns null on every path; the photo is added at its cached width and height, without a
    // mini URI.
    if (entry == null) {
      return null;
    }
    PageView pageView = ScreenManager.getPageView();
    if (pageView == null) {
      return null;
    }

    int xx = 0;
    int yy = 0;

    int[] sc = ScreenManager.getScreenSize(context);
    // Centres the image on the screen and raises negative offsets to 0, so an image larger than
    // the screen starts at the edge. The page scroll is then added so the image lands in the
    // visible part. Example: a 1080x1920 screen, a 600x400 image and scroll (0,500) give
    // (240,1260); a 1500-wide image gets x = scrollX.
    int w = (sc[0] - entry.width) / 2;
    int h = (sc[1] - entry.height) / 2;
    if (w < 0) w = 0;
    if (h < 0) h = 0;
    int scrollY = pageView.getOffsetY();
    int scrollX = pageView.getOffsetX();
    xx += w + scrollX;
    yy += h + scrollY;
    // A second clamp covers a negative scroll offset.
    if (xx < 0) {
      xx = 0;
    }
    if (yy < 0) {
      yy = 0;
    }

    createImage(pageView, entry.path, null, entry.width, entry.height, xx, yy, 0);

    return null;
  }
  
  public static String createImage(ExtractObj eo, Context context) { 
    // Needs a non-blank path to an existing file, otherwise returns null; the size is read from
    // the image file itself.
    if ((eo == null) || StringUtils.isBlank(eo.imagePath) || !new File(eo.imagePath).exists()) {
      return null;
    }
    PageView pageView = ScreenManager.getPageView();
    if (pageView == null) {
      return null;
    }

    int xx = 0;
    int yy = 0;

    int[] wh = ImageUtil.readImageSize(eo.imagePath);
    int[] sc = ScreenManager.getScreenSize(context);
    int w = (sc[0] - wh[0]) / 2;
    int h = (sc[1] - wh[1]) / 2;
    if (w < 0) w = 0;
    if (h < 0) h = 0;
    int scrollY = pageView.getOffsetY();
    int scrollX = pageView.getOffsetX();
    xx += w + scrollX;
    yy += h + scrollY;
    if (xx < 0) {
      xx = 0;
    }
    if (yy < 0) {
      yy = 0;
    }
    // The extraction's source details and the creation time in ms are kept in the tmp fields of
    // the web image object.
    HandyNoteWebImageObject obj = new HandyNoteWebImageObject();
    obj.imageUri = eo.imagePath;
    obj.tmp_uri = eo.uri;
    obj.tmp_index = eo.index;
    obj.tmp_type = eo.type;
    obj.tmp_time = new Date().getTime();
    obj.tmp_packageName = eo.packageName;
    obj.tmp_className = eo.className;
    obj.Transparency = 255;
    obj.rotation = 0;
    obj.setProperty("width", wh[0]);
    obj.setProperty("height", wh[1]);
    obj.setParent((Container) pageView.layoutText());
    obj.setProperty("layer", 0);
    obj.setProperty("left", xx);
    obj.setProperty("top", yy);
    
    CreateObjectAction action = new CreateObjectAction(pageView, obj);
    action.execute();
    // The new object's id is returned so the caller can refer to it.
    return obj.id;
  }  
  
  /**
   * The mini URI is set only when one is given. In a word-processing container the image sits at
   * (10,10) and is inserted at the cursor; if there is no text view, no action runs but the object
   * is returned.
   */
  public static HandyNoteImageObject createImage(ViewContainer parentView, String imageUri, String miniUri, int width, int height, int left, int top, float angle) {
      HandyNoteImageObject obj = new HandyNoteImageObject();
      obj.setProperty("imageUri", imageUri);
      if (miniUri != null) {
          obj.setProperty("imageMiniUri", miniUri);
      }
      obj.setProperty("Transparency", 255);
      obj.setProperty("rotation", 0);
      obj.setProperty("width", width);
      obj.setProperty("height", height);
      obj.setProperty("angle", angle);
      obj.setParent((Container) parentView.layoutText());
      obj.setProperty("layer", 0);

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
	
  /**
   * Unlike createImage, this uses CreateWordCommand for any container, places the image at the
   * given left/top with no mini URI, and returns its id.
   */
  public static String createImageObj(ViewContainer parentView, String imageUri, int width, int height, int left, int top, float angle) {
    HandyNoteImageObject obj = new HandyNoteImageObject();
		obj.setProperty("imageUri", imageUri);
        obj.setProperty("Transparency", 255);
		obj.setProperty("rotation", 0);
		obj.setProperty("width", width);
		obj.setProperty("height", height);
		obj.setProperty("angle", angle);
		obj.setParent((Container) parentView.layoutText());
		obj.setProperty("layer", 0);
		obj.setProperty("left", left);
		obj.setProperty("top", top);

		CreateWordCommand action = new CreateWordCommand(parentView, obj);
		action.execute();
		return obj.id;
	}

	@Override
	public void clear() {

	}

	@Override
	public boolean isMove() {
		return bMove;
	}

}
