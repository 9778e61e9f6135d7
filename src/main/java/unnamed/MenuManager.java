package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dorlanex.handyNote.tools.LassoHandler;
import com.dorlanex.handyNote.ui.android.menu.simple.SimpleMenuItemView;
import com.dorlanex.handyNote.ui.android.menu.simple.SimpleMenuView;
import com.dorlanex.handyNote.widget.ResizeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The MenuManager class registers the simple context menus and shows,
 * positions and hides the shared menu view.
 */
public final class MenuManager {

    /**
     * Defines the main structure (item entity) for the use of 
     * menu in the HandyNote application.
     */
    public static final class MenuItem2 {
        /** The unique string key for finding the action of this menu item. */
        public String key;
        
        /**
         * The instance of the action that will be invoked when the user
         * selects the menu item.
         */
        public Action action;
        
        /** The text label of the menu item. */
        public String label;
    }

    /**
     * Represents an action done by a menu interaction.
     */
    public static class MenuAction extends Action {
        @Override
        public void execute() {
            
        }
    }
    
    /**
     * All registered menus, by key.
     */
    public static final HashMap<String, MenuBase> menuActions =
        new HashMap<String, MenuBase>();

    /** The global minimum left margin of the menu. */
    private static int minLeftMargin;

    /** The global minimum top margin of the menu. */
    private static int minTopMargin;
    
    /** The simple menu view. */
    public static SimpleMenuView menuView;

    /**
     * Register the given menu.
     *
     * @param key the unique key to identify the menu
     * @param menu the implementation of Menu
     */
    private static void registerMenu(String key, MenuBase menu) {
       // A second registration under the same key replaces the first menu.
       menuActions.put(key, menu);
    }

    /**
     * Sets the minimum top margin of the menu.
     *
     * @param topMargin the minimum top margin of the menu
     */
   public static void setMinTopMargin(int topMargin) {
       minTopMargin = topMargin;
   }
    
    /**
     * Get the minimum left margin of the menu. 
     *
     * @return the minimum left margin 
     */
    public static int getMinLeftMargin() { 
        return minLeftMargin; 
    }
    
    /**
     * Get the minimum top margin of the menu.
     *
     * @return the minimum top margin 
     */
    public static int getMinTopMargin() { 
        return minTopMargin; 
    }
    
    /**
     * Register all menus suppored by HandyNote.
     */
    public static final void registerMenus() {
        //Public menus
        registerMenu("Simple_WorkspaceMenu", new WorkspaceMenu());
        // Each constructor runs init(), so registering a menu also registers its item actions with
        // ActionRegistry.
        registerMenu("PublicContextMenuControl", new ObjectMenuProvider());
        registerMenu("Simple_TextObjectMenu", new ObjectMenu());
        registerMenu("ShapeObjectMenuControl", new ShapeMenuProvider());
        registerMenu("Simple_LassoObjectMenu", new SelectionLockMenuProvider());
        registerMenu("Simple_LassoAlignMenu", new AlignEdgesMenu());
        registerMenu("Simple_LassoDistributionMenu", new AlignCentersMenu());
        
        //Word proccess menus
        registerMenu("Simple_TextMenu", new TextMenu());
        registerMenu("Simple_TextPastMenu", new TextSelectionMenu());
        
        //WebView menus
        registerMenu("Simple_WebViewMenu", new WebViewMenu());
        
        //Combination Menus
        registerMenu("Simple_CombinatioMenu", new UncombinationMenu());
        registerMenu("Simple_CombinatioWidgetMenu", new CombinationWidgetMenu());
        
        //Handwriting menus
        registerMenu("Freedraw3Menu", new FreeDrawMenu());
        
        //Contact menu
        registerMenu("Simple_ContactMenu", new ContactMenuProvider());

        //Link menu
        registerMenu("Simple_LinkMenu", new LinkMenuProvider());
        
        // Photo menu
        registerMenu("PhotoObjectMenu", new CopyDeleteMenuProvider());
        
        // Memo Webpage menu
        registerMenu("Simple_MemoWebViewMenu", new MemoMenuProvider());
    }

    /**
     * Returns a new, empty list on every call.
     */
    public static ArrayList<MenuItem2> newItemList() {
        return new ArrayList<MenuItem2>();
    }

    public static void removeMenuView() {
        // Only a view that is still attached is detached and forgotten; a detached view stays
        // referenced and showMenuAt reinflates it.
        if (menuView != null && menuView.getParent() != null) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
            menuView = null;
        }
    }

    /**
     * Show the menu for the given actionModeKey.
     *
     * @param actionModeKey the key indentify the kind of the menu
     * @param anchor the view the menu is placed at
     */
    public static final void showMenu(final String actionModeKey, View anchor) {
        // Zero offsets fail the positive check in layoutMenu, so the anchor's own position is
        // used.
        showMenuAt(actionModeKey, anchor, 0, 0);
    }

    /**
     * Show the menu for the given actionModeKey.
     *
     * @param actionModeKey the key indentify the kind of the menu
     * @param anchor the view the menu is placed at
     * @param offsetX the x position used instead of the anchor's, if both are positive
     * @param offsetY the y position used instead of the anchor's, if both are positive
     */
    public static final void showMenuAt(final String actionModeKey, View anchor, 
                                        int offsetX, int offsetY) {
        
        // Without a page layout nothing is shown, and an unknown key or empty item list also
        // returns before any view is touched.
        RelativeLayout layout = ScreenManager.getPageLayout();

        if (layout != null) {
            MenuBase theMenu = menuActions.get(actionModeKey);
            
            if (theMenu == null) {
                return;
            }
            
            String[] items = theMenu.getItems();

            if (items == null || items.length == 0) {
                return;
            }

            LayoutInflater inflater = ScreenManager.getActivity().getLayoutInflater();

            // A view that was removed from its parent is replaced by a fresh one rather than
            // re-added; one still on an older editor's page layout is taken off it first.
            if (menuView != null && menuView.getParent() != layout) {
                removeMenuView();
            }
            if (menuView == null || menuView.getParent() == null) {
                menuView = (SimpleMenuView) inflater.inflate(
                        R.layout.simple_context_menu, 
                        layout, 
                        false);
            }
            
            // Calculate the menu width.
            int width = ScreenInfo.getInstance(ScreenManager.getActivity())
                                  .dpToPx(48)
                                  * items.length;

            // Width is 48dp per item plus both paddings plus 10 px; for example three items at
            // density 2 with 8 px padding on each side give 288 + 16 + 10 = 314 px.
            int paddingLeft = menuView.getPaddingLeft();
            int paddingRight = menuView.getPaddingRight();
            
            // Any exception while laying out or filling the menu is swallowed, which can leave a
            // partly built menu on screen.
            try {
                width += paddingLeft + paddingRight + 10;
                
                // A newly inflated view has no layout params until it is added, so on first show
                // the width and position are skipped here.
                LayoutParams layoutParam = (LayoutParams) menuView.getLayoutParams();
    
                if (layoutParam != null) {
                    layoutParam.width = width;
                    layoutMenu(anchor, layoutParam, offsetX, offsetY);
                }
    
                if (menuView.getParent() == null) {
                    layout.addView(menuView);
                }
    
                LinearLayout menuContainer = (LinearLayout) menuView.findViewById(R.id.menu_item_container);
    
                if (menuContainer != null) {
                    // Items from the previous menu are cleared before this menu's items are
                    // inflated.
                    menuContainer.removeAllViews();
    
                    for (String itemKey : items) {
                        MenuItem2 menuItem = new MenuItem2();
                        menuItem.label = ScreenManager.getStringByName(itemKey);
                        menuItem.key = itemKey;
                        menuItem.action = ActionRegistry.getAction(itemKey);
                        
                        
                        // The tag is set before the view is bound, so bindItem can already read
                        // the item from the tag.
                        SimpleMenuItemView itemView = (SimpleMenuItemView) inflater.inflate(
                                    R.layout.simple_context_menu_item, menuContainer, false);
                        
                        if (itemView != null) {
                            itemView.setTag(menuItem);
                            menuContainer.addView(itemView);
                            itemView.bindItem(menuItem);
                        }
                    }
                }
    
                if (menuView.getVisibility() == View.GONE) {
                    menuView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception exception) {
            }
        }
    }
    
    /**
     * Does nothing if the menu was hidden without the active flag; otherwise clears the flag,
     * shows the menu and, for a single selection, repositions it after 10 ms so the anchor has
     * been laid out.
     */
    public static void refreshMenuOnView(final View view) {
        if (view == null || menuView == null) {
            return;
        }

        if (!menuView.active && menuView.getVisibility() == View.GONE) {
            return;
        }

        menuView.active = false;
        
        if (menuView.getVisibility() == View.GONE) {
            menuView.setVisibility(View.VISIBLE);
        }
        
        if (SelectionManager.getInstance().hasSingleSelected()) {
            Handler handler = view.getHandler();
            
            if (handler != null) {
                handler.postDelayed(new Runnable() {public final void run() {
                    MenuManager.repositionMenu(view);
                }}, 10);
            }
        }
    }
    
    /**
     * Same as refreshMenuOnView, but for a multiple selection it anchors to the lasso's selected
     * tip view after 20 ms.
     */
    public static void refreshMenuOnLasso() {
        if (menuView == null) {
            return;
        }

        if (!menuView.active && menuView.getVisibility() == View.GONE) {
            return;
        }

        menuView.active = false;
        
        if (menuView.getVisibility() == View.GONE) {
            menuView.setVisibility(View.VISIBLE);
        }
        
        if (SelectionManager.getInstance().hasMultipleSelected()) {
            SelectableView view = LassoHandler.getLassoTopView();
            
            if (view != null && view.getSelectedTipView() != null) {
                final View anchor = view.getSelectedTipView();
                Handler handler = anchor.getHandler();
                
                if (handler != null) {
                    handler.postDelayed(new Runnable() {public final void run() {
                        MenuManager.repositionMenu(anchor);
                    }}, 20);
                }
            }
        }
    }

    public static void repositionMenu(View view) {
        positionMenuAt(view, 0, 0);
    }

    public static void positionMenuAt(View view, int offsetX, int offsetY) {
        // A hidden menu is not moved.
        if (view == null || menuView == null || menuView.getVisibility() == View.GONE) {
            return;
        }
        
        layoutMenu(view, (LayoutParams) menuView.getLayoutParams(), offsetX, offsetY);
    }

    /**
     * Returns the left padding plus half the arrow's measured width, or plus 10 px while the arrow
     * is unmeasured.
     */
    public static int getArrowOffset() {
        if (menuView == null) {
            return 0;
        }
        
        int paddingLeft = menuView.getPaddingLeft();
        
        ImageView arrowView = (ImageView) menuView.findViewById(R.id.menu_arrow);

        if (arrowView == null || arrowView.getMeasuredWidth() <= 0) {
            paddingLeft += 10;
        }
        else {
            paddingLeft += arrowView.getMeasuredWidth() / 2;
        }

        return paddingLeft;
    }

   /**
    * Reset the location of the menu base on the new anchor.
    *
    * @param anchor the view the menu is placed at
    * @param layoutParam the rule is used to control layout of the menu view
    * @param x the x position used instead of the anchor's, if both are positive
    * @param y the y position used instead of the anchor's, if both are positive
    */
    private static void layoutMenu(View anchor, LayoutParams layoutParam, float x, float y) {
        // The offsets replace the anchor position only when both are positive; (0, 0) always means
        // use the anchor.
        if (anchor == null || menuView == null || layoutParam == null) {
            return;
        }

        int oldLeft = layoutParam.leftMargin;
        int oldTop = layoutParam.topMargin;
        Rect rect = new Rect();
        int[] location = {0, 0};

        anchor.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];

        if (anchor instanceof ResizeView) {
            // The resize handle size is added on both axes.
            left += ResizeView.handleSize;
            top += ResizeView.handleSize;
        }

        // Converts the screen y to the page layout's coordinates by removing the visible frame
        // offset.
        top = top - ScreenManager.getVisibleFrameOffset();

        int width = layoutParam.width;
        int height = layoutParam.height;

        if (x > 0 && y > 0) {
            left = (int) x;
            top = (int) y;
        }

        // The position the arrow points at, before the menu is kept on screen
        int anchorLeft = left;
        // Clamping order: keep the right edge on screen, place the menu above the anchor or at top
        // 0, then clamp to 0; e.g. screen width 800, width 314, left 600 gives left 486.
        int[] screenSize = ScreenManager.getDisplaySize(anchor.getContext());
        
        if (left + width <= screenSize[0]) {
            left = left;
        }
        else {
            left = screenSize[0] - width;
        }

        if (top - height > 0) {
            top = top - height;
        }
        else {
            top = 0;
        }

        if ( left < 0) {
            left = 0;
        }

        if ( top < 0) {
            top = 0;
        }

        ImageView arrowView = (ImageView) menuView.findViewById(R.id.menu_arrow);

        if (arrowView != null) {
            LayoutParams params = (LayoutParams) arrowView.getLayoutParams();
    
            if (params != null) {
                int oldMargin = params.leftMargin;
                int newMargin = 0;

                // When the menu was shifted left, the arrow is moved right by the same amount so
                // it still points at anchorLeft; with left 486 and anchorLeft 600 the margin is
                // 114 plus padding.
                if (left < anchorLeft) {
                    newMargin = (anchorLeft - left) + menuView.getPaddingLeft();
                }
                else {
                    newMargin = menuView.getPaddingLeft();
                }

                if (newMargin != params.leftMargin) {
                    params.leftMargin = newMargin;
                    arrowView.setLayoutParams(params);
                }
            }
        }

        // The minimum margins are applied after the arrow margin is computed, so pushing the menu
        // right here does not move the arrow back.
        if (left < minLeftMargin) {
            left = minLeftMargin;
        }

        if (top < minTopMargin) {
            top = minTopMargin;
        }

        // New params are only set when the position changed, which avoids a needless relayout.
        if (oldLeft != left || oldTop != top) {
            layoutParam.leftMargin = left;
            layoutParam.topMargin = top;
            menuView.setLayoutParams(layoutParam);
        }
    }

    /**
     * Hide the menu.
     */
    public static void hideMenu() {
        // Passing false means refreshMenu and restoreMenu will not bring this menu back.
        setMenuHidden(false);
    }
    
    /**
     * Despite the name, always hides; the flag records whether refreshMenu or restoreMenu may show
     * it again.
     */
    public static void setMenuHidden(boolean active) {
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
            menuView.active = active;
        }
    }

    public static void restoreMenu() {
        // Shows the menu again only if it was hidden with the active flag set.
        if (menuView != null && menuView.active && menuView.getVisibility() == View.GONE) {
            menuView.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isMenuVisible() {
        return (menuView != null && menuView.getVisibility() == View.VISIBLE);
    }
}
