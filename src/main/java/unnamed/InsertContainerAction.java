/*
 * Adds a new container to the page near the current view offset, with the default color and a
 * random size, through CreateObjectAction.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.Container;

public final class InsertContainerAction extends Action
{
  @Override
  public final void execute()
  {
    PageView pageView = ScreenManager.getPageView();
    if (pageView != null) {
      int offsetY = pageView.getOffsetY();
      int offsetX = pageView.getOffsetX();

      Container data = new Container();
      data.setProperty("backgroundColor", Integer.valueOf(ColorConfig.getDefaultColor()));
      // Width and height come from randomInt(50, 300); the container is placed 300 to 350 to the
      // right of the view offset and 10 to 20 below it.
      data.setProperty("width", Integer.valueOf(NumberUtil.randomInt(50, 300)));
      data.setProperty("height", Integer.valueOf(NumberUtil.randomInt(50, 300)));
      data.setProperty("left", Integer.valueOf(offsetX + NumberUtil.randomInt(300, 350)));
      data.setProperty("top", Integer.valueOf(offsetY + NumberUtil.randomInt(10, 20)));

      // The parent is set before creation, so the container is already in the page's model, and it
      // is given layer 10.
      data.setParent((Container)pageView.layoutText());
      data.setProperty("layer", Integer.valueOf(10));

      CreateObjectAction action = new CreateObjectAction(pageView, data);
      action.execute();
    }
  }
}
