/*
 * Places a newly created app widget on the page. It finds the container under the drop point, or
 * falls back to the page view, converts the drop point minus the touch offset into that
 * container's coordinates and clamps them to non-negative values. CreateAppWidgetHandler then
 * creates the widget at the provider's minimum size, and the page edit mode is set to 0.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;

import com.dorlanex.handyNote.tools.CreateAppWidgetHandler;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

/**
 * 创建微件完成后放置于画布上
 */
public final class WidgetPlacer {
    
    public static void placeWidget(int appWidgetId, int absX, int absY,int  hitX,int  hitY) {
        // Needs the current activity to be a BSActivity, since otherwise getAppWidgetManager
        // returns null; an unknown widget id gives no info and nothing is placed.
        AppWidgetProviderInfo info = ScreenManager.getAppWidgetManager().getAppWidgetInfo(appWidgetId);
        if(info!=null) {
            ViewContainer container = ChildViewManager.findDropTarget(null, absX, absY);
            PageView pageView = ScreenManager.getPageView();
            if(container == null) container = pageView;
            int offsetY = container.getOffsetY();
            int addX = absX - hitX;
            // Drop point minus grab point gives the widget's top-left: dropped at (300,500),
            // grabbed at (20,30), in a container offset (0,100), it lands at (280,570).
            int addY = absY - hitY;
            int  newAbsX = container.getOffsetX() + addX;
            int  newabsY = offsetY + addY;
            if(newAbsX<0) newAbsX = 0;
            if(newabsY<0) newabsY = 0;
            
            int x = newAbsX;
            int y = newabsY;
                // Word-processing containers always place the widget at (10,10).
                if(container instanceof WordProccessContainerView) {
                    y = 10;
                    x = 10;
                }else{y = newabsY;
                }            
   
            CreateAppWidgetHandler.createWidget(pageView, appWidgetId, info.minWidth, info.minHeight, x,y);
            pageView.getEditState().applyMode(0L);
        }
    }
}
