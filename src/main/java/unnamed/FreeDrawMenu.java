/*
 * Context menu for free-drawn objects. It offers only delete and style, though init also registers
 * copy and cut actions under their own names. Delete and style work through the current page
 * view's container skin view, and style first opens a ColorPicker that calls back into the same
 * action with the chosen color.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * 自由绘制对象的菜单配置
 */
public final class FreeDrawMenu extends MenuBase
{

    public FreeDrawMenu()
    {
        items = (new String[]{
                "simple_menu_freedraw_delete", "simple_menu_freedraw_style"
        });
    }

    @Override
    public final void init()
    {
        MenuActionRegistry.registerAction("simple_menu_freedraw_copy", new CopyAction());
        MenuActionRegistry.registerAction("simple_menu_freedraw_cut", new CutAction());
        MenuActionRegistry.registerAction("simple_menu_freedraw_delete", new DeleteAction());
        MenuActionRegistry.registerAction("simple_menu_freedraw_style", new StyleAction());        
    }

    @Override
    public final String[] getItems()
    {
        return (items);
    }

    public static final class CopyAction
            extends MenuManager.MenuAction
    {

        @Override
        public final void execute()
        {
            Toast.makeText(ScreenManager.getContext(), "Development...", Toast.LENGTH_SHORT).show();
        }
    }

    public static final class CutAction
            extends MenuManager.MenuAction
    {

        @Override
        public final void execute()
        {
            final PageView pv = ScreenManager.getPageView();
            if ((pv != null) && (pv.getPageContainerSkinView() != null))
            {
                pv.getPageContainerSkinView().showUnsupported();
            }
        }
    }

    public static final class DeleteAction
            extends MenuManager.MenuAction
    {

        @Override
        public final void execute()
        {
            // Delete hands off to the skin view's commitSelection and does nothing when the page
            // view or its skin view is absent.
            final PageView pv = ScreenManager.getPageView();
            if ((pv != null) && (pv.getPageContainerSkinView() != null))
            {
                pv.getPageContainerSkinView().commitSelection();
            }
        }
    }

    /**
     * Acts as its own color listener: execute opens the picker with this action as the callback,
     * and onColorChanged passes the picked color to the skin view's setProperties4Action.
     */
    static final class StyleAction
            extends MenuManager.MenuAction
            implements ColorChangeListener
    {
        @Override
        public final void onColorChanged(final ColorPalette palette, final int color)
        {
            // The page view is looked up when the color arrives, not when the picker opened. A
            // missing page or skin view drops the color without effect.
            final PageView pv = ScreenManager.getPageView();
            if ((pv != null) && (pv.getPageContainerSkinView() != null))
            {
                pv.getPageContainerSkinView().setProperties4Action(color);
            }
        }

        public StyleAction()
        {
        }

        @Override
        public final void execute()
        {
            final ColorPicker colorpick = new ColorPicker(this);
            final Context context = ScreenManager.getContext();
            ScreenManager.getPageLayout();
            colorpick.show(context);
        }
    }

}
