/*
 * Builds and shows a popup of MenuEntry items anchored at a view. showMenu turns each entry into
 * an item of a new SubMenuBuilder, giving each item its own listener that tags the anchor with the
 * entry and runs its action, then passes the menu to the shared instance's showPopup. The instance
 * keeps the latest popup, and the popup's onDismiss clears it and selectedMenuId, which
 * PresenterCallback sets when a sub menu opens.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuPopupHelper;
import com.actionbarsherlock.internal.view.menu.MenuPresenter;
import com.actionbarsherlock.internal.view.menu.SubMenuBuilder;
import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.handyNote.page.view.MenuItemView;

import unnamed.MenuItemRegistry.MenuEntry;

import java.util.List;

/**
 *  弹出菜单管理类，用于管理对象级的弹出菜单信息
 */
public class MenuPopupManager {

	private ContextMenuPopup popup;
	private static MenuPopupManager instance;
	
	/**
	 * Id of the item whose sub menu last opened; back to 0 when the popup closes.
	 */
	int selectedMenuId;

	final PresenterCallback presenterCallback = new PresenterCallback();

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static MenuPopupManager getInstance() {
		if(instance == null) {
			synchronized (MenuPopupManager.class) {
				if(instance == null) {
					instance = new MenuPopupManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 在锚点视图处显示菜单
	 * @param ctx
	 * @param menuEntryList
	 * @param anchorView
	 */
	public static void showMenu(final Context ctx, List<MenuEntry> menuEntryList,final  MenuItemView anchorView) {
		if (menuEntryList == null || menuEntryList.size() == 0 || anchorView == null || ctx == null) {
			return;
		}
		
		MenuBuilder rootMenu = new MenuBuilder(ctx);
		SubMenuBuilder subMenu = new SubMenuBuilder(ctx, rootMenu, null);
		// Every item gets group, id and order 0, so clicks are told apart by each item's own
		// listener, not by id.
		int groupId = 0;
		int itemId = 0;
		int order = 0;
		
		CharSequence title;
		int icon;
		
		for (final MenuEntry menuEntry : menuEntryList) {
			
			// A title resource id above zero wins; otherwise the entry's literal title is used.
			if(menuEntry.titleResId > 0) {
				title = ctx.getString(menuEntry.titleResId);
			} else {
				title = menuEntry.title;
			}
			icon = menuEntry.iconResId;
			
			subMenu.add(groupId,itemId, order,title).setIcon(icon)
			.setOnMenuItemClickListener(getInstance().new MenuItemClickListener(new MenuAction(){

				@Override
				public void run() {
					if (anchorView != null) {
						// The tag is set before the action runs.
						anchorView.setTag(menuEntry);
					}

					if (menuEntry.action != null) {
						menuEntry.action.execute();
					}

				}}));
		}
		
		getInstance().showPopup(ctx, anchorView, subMenu);
	}
	
	public final void showPopup(Context context,View view, SubMenuBuilder subMenu) {
		if(context == null || subMenu == null) {
			return;
		}
		
		popup = new ContextMenuPopup(context, subMenu);		
		popup.setAnchorView(view);	
		popup.show();
	}
	
	public final void dismiss() {
		if(popup != null) {
			popup.dismiss();
		}
	}
	
	public interface MenuAction {
		public void run();
	}
	
	public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
		
		MenuAction action;
		
		public MenuItemClickListener(MenuAction action) {
			this.action = action;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Returns true even when nothing ran, reporting every click as handled.
			if(item != null && action != null) {
				action.run();
			}
			return true;
		}		
	}
	
	final class PresenterCallback implements MenuPresenter.Callback {

		@Override
		public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
		}

		@Override
		public boolean onOpenSubMenu(MenuBuilder subMenu) {
			if (subMenu == null) {
				return false;
			}
			// Records the id of the item owning the opened sub menu; returning false leaves
			// presenting it to the helper.
			selectedMenuId = ((SubMenuBuilder) subMenu).getItem().getItemId();
			return false;
		}
	}
	
	final class ContextMenuPopup extends MenuPopupHelper {

		public ContextMenuPopup(Context context, SubMenuBuilder subMenu) {
			super(context, subMenu);
			setCallback(presenterCallback);
			
			// Force icons to be shown in the new menu
			boolean hasIcons = false;
			// Icons are forced on only when some visible item has a Drawable.
			final int count = subMenu.size();
			for (int i = 0; i < count; i++) {
				final MenuItem item = subMenu.getItem(i);
				if (item.isVisible() && item.getIcon() != null) {
					hasIcons = true;
					break;
				}
			}	
			setForceShowIcon(hasIcons);
		}

		@Override
		public void onDismiss() {
			super.onDismiss();
			// With popup null, a later dismiss does nothing until showPopup runs again.
			popup = null;
			selectedMenuId = 0;
		}
	}
	
}
