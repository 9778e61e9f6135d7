/*
 * Adds a sketch image to the current page and builds views for sketch controls. createSketch reads
 * the size of the file that Paths derives from the link's className. It fills a
 * SamsuangSketchModel with the link's fields, a size and a random position, and adds the model
 * through a CreateObjectAction. About 50 ms later it selects the new view on that view's handler.
 * create returns null for null arguments; otherwise it makes a SamsuangSketchView, sets its
 * container and registers the control through ControlUtils.addControl.
 */
package com.dorlanex.handyNote.widget.samsung.sketch;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.AbstractContainerCreator;

import unnamed.ImageUtil;
import unnamed.NumberUtil;
import unnamed.StringUtils;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectionManager;
import unnamed.CreateObjectAction;
import unnamed.SelectableView;
import unnamed.ControlUtils;
import unnamed.ViewContainer;
import unnamed.PageView;
import unnamed.LinkInfo;

public class SamsuangSketchCreator extends AbstractContainerCreator
{
  public static void createSketch(LinkInfo linkInfo)
  {
    // Only className and name must be non-blank; path and id may be empty.
    if ((linkInfo == null) || (StringUtils.isBlank(linkInfo.className)) || (StringUtils.isBlank(linkInfo.name))) {
      return;
    }
    String file = Paths.getSamsungSketchFile(linkInfo.className);
    int[] imgSize = ImageUtil.readImageSize(file);
    // A non-positive width or height ends the call before any model exists.
    if ((imgSize[0] <= 0) || (imgSize[1] <= 0)) {
      return;
    }
    PageView pageView = ScreenManager.getPageView();
    if (pageView == null) {
      return;
    }
    SamsuangSketchModel model = new SamsuangSketchModel();

    // Halving needs both sides strictly above twice the model's minimum. With minimums of 100 by
    // 100, a 501 by 300 image becomes 251 by 150, since 250.5 rounds up. A 501 by 200 image keeps
    // its size.
    int defaultWidth = imgSize[0];
    int defaultHeight = imgSize[1];
    // large sketches are shown at half size
    if ((imgSize[0] > model.getObjMiniWidth() * 2) && (imgSize[1] > model.getObjMiniHeight() * 2))
    {
      defaultWidth = Math.round(imgSize[0] / 2.0F);
      defaultHeight = Math.round(imgSize[1] / 2.0F);
    }
    // className serves both as the image uri and as the file whose size was read; name, path and
    // id fill fntUri, bgUri and bgcolor.
    model.imageUri = linkInfo.className;
    model.fntUri = linkInfo.name;
    model.bgUri = linkInfo.path;
    model.bgcolor = linkInfo.id;

    int defaultLeft = ScreenInfo.getInstance(pageView.getContext()).dpToPx(48);
    ScreenManager.getVisibleFrameOffset();
    // Despite their names, defaultTop and defaultBottom bound the left coordinate. One is the
    // page's x offset plus the 48 dp margin; the other is the screen width less the sketch width
    // and the margin.
    int defaultTop = pageView.getOffsetX() + defaultLeft;
    int visibleTop = pageView.getOffsetY();

    int[] screenSize = ScreenManager.getScreenSize(pageView.getContext());

    // min and max make the order of the two bounds irrelevant. With x offset 0, a margin of 96 px,
    // screen width 1080 and width 250, left falls between 96 and 734. A negative result is reset
    // to the margin.
    int margin = defaultLeft; int defaultBottom = screenSize[0] - defaultWidth - defaultLeft;

    // place the new sketch at a random spot within the visible area
    int left = NumberUtil.randomInt(Math.min(defaultTop, defaultBottom), Math.max(defaultTop, defaultBottom));
    if (left < 0) {
      left = defaultLeft;
    }

    int top = NumberUtil.randomInt(0, margin) + visibleTop;

    model.setProperty("Transparency", Integer.valueOf(255));
    model.setProperty("rotation", Integer.valueOf(0));

    model.setProperty("width", Integer.valueOf(defaultWidth));
    model.setProperty("height", Integer.valueOf(defaultHeight));

    Container container = (Container)pageView.layoutText();
    model.setParent(container);
    model.setProperty("layer", Integer.valueOf(0));

    model.setProperty("left", Integer.valueOf(left));
    model.setProperty("top", Integer.valueOf(top));

    CreateObjectAction cmd = new CreateObjectAction(pageView, model);

    cmd.execute();

    SelectableView view = model.getDefaultView();
    if (view != null) {
      Handler handler = ((View) view).getHandler();
      if (handler != null)
        handler.postDelayed(new Runnable()
        {
          // Any existing selection is cleared silently first, so only the new sketch stays
          // selected.
          public void run() {
            if (SelectionManager.getInstance().hasSelection()) {
              SelectionManager.getInstance().clearSelectionSilently();
            }
            SelectionManager.getInstance().select(view, false);
          }
        }
        , 50L);
    }
  }

  public SelectableView create(ViewContainer container, BSControl control)
  {
    SelectableView newView = null;

    if ((container == null) || (control == null)) return newView;

    Context context = container.getContext();

    newView = new SamsuangSketchView(context);
    newView.setContainer(container);
    ControlUtils.addControl(container, control, newView);
    return newView;
  }
}
