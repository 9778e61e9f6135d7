/*
 * Maps menu item names to actions in one static map shared by every menu. Menus fill the map in
 * init, and runAction looks up a name and executes its action, doing nothing for names never
 * registered. reset tears down the transient menu UI.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.HashMap;

/**
 * 菜单项的组件化注册与事件处理类
 */
public class MenuActionRegistry
{
    protected static Object lock = new Object();

    //事件映射
    private static final HashMap<String, Action> actions = new HashMap();

    /**
     * 菜单项注册
     * @param actionName 菜单项名
     * @param action 事件类
     */
    public static final void registerAction(final String actionName, final Action action)
    {
        // Registering a name again replaces the earlier action.
        actions.put(actionName, action);
    }

    /**
     * 取菜单事件类
     * @param menuItemName 菜单项名
     * @return 事件类
     */
    public static Action getAction(final String menuItemName)
    {
        return actions.get(menuItemName);
    }

    public static void runAction(final String actionName)
    {
        final Action action = getAction(actionName);
        if (action != null)
        {
            action.execute();
        }
    }

    public static void reset()
    {
        MenuManager.hideMenu();
        if (ScreenManager.getPageView() != null)
        {
            ScreenManager.getPageView().refreshPage();
        }
        // The slider chooser is detached from its parent and cleared only when it is currently
        // attached.
        if ((ToolbarViews.sliderChooser != null) && (ToolbarViews.sliderChooser.getParent() != null))
        {
            final ViewGroup parent = (ViewGroup) ToolbarViews.sliderChooser.getParent();
            parent.removeView(ToolbarViews.sliderChooser);
            ToolbarViews.sliderChooser = null;
        }
        ToolbarViews.currentView = null;
        TextCursorManager.showContextMenu();
    }
}
