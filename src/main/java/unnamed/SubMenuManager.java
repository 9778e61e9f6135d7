/*
 * Builds the popup submenus that open under top-menu buttons, and holds the actions their entries
 * run. Static tables map each parent menu name to its child names: portrait uses the reduced table
 * and landscape the default one. registerActions binds child names to action instances in
 * MenuActionRegistry, and buildSubMenu reads those actions back by name while it fills an
 * ActionBarSherlock SubMenuBuilder for MenuPopupManager, so registration has to happen first. A
 * tapped entry stores its MenuEntry as the anchor's tag and hands the anchor to its action before
 * execute, which lets applyTagToView copy the chosen key and icon onto the top-menu button. The
 * static popupWindow and viewCache are shared state that dismissAll resets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.SubMenuBuilder;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.AlarmDao;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.page.list.PageListActivity;
import com.dorlanex.handyNote.page.list.PageNavActivity;
import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.page.view.TopMenuItemView;
import com.dorlanex.handyNote.panel.view.SubMenuResourceCombWidgetView;
import com.dorlanex.handyNote.panel.view.SubMenuResourceImageView;
import com.dorlanex.handyNote.panel.view.SubMenuResourcePhotoFrameView;
import com.dorlanex.handyNote.panel.view.SubMenuResourceShapeView;
import com.dorlanex.handyNote.panel.view.SubMenuResourceSymbolView;
import com.dorlanex.handyNote.panel.view.SubMenuResourceVideoView;
import com.dorlanex.handyNote.resource.ImportDocumentActivity;
import com.dorlanex.handyNote.share.ShareActivity;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class SubMenuManager {
	/**
	 * Shared popup handle read by dismissAll and MenuActionBase.dismissPopup. This class only
	 * checks and clears it, and both paths test for null and isShowing before dismissing.
	 */
	public static PopupWindow popupWindow;
	/**
	 * default子菜单
	 */
	public static final HashMap<String, String[]> defaultSubMenus = new HashMap<String, String[]>();
	/**
	 * minimal子菜单
	 */
	public static final HashMap<String, String[]> reducedSubMenus = new HashMap<String, String[]>();

	/**
	 * 选择模式对应值
	 */
	public static final HashMap<String, Long> selectorValues = new HashMap<String, Long>();

	static {
		// 文档和页面
		defaultSubMenus.put("top_menu_doc_page", new String[] {
				 "sub_menu_page_list", "sub_menu_page_marked", "sub_menu_page_share" });

		// 页面
		defaultSubMenus.put("top_menu_page", new String[] {
				"sub_menu_page_new", "sub_menu_page_delete",
				"sub_menu_page_copy", "sub_menu_page_past",
				"sub_menu_page_changer",
				"sub_menu_page_event","sub_menu_page_share"});

		// 文档中
		defaultSubMenus.put("top_menu_page_list", new String[] {
				  "sub_menu_page_list",
				  "sub_menu_page_quick_bar",
				"sub_menu_page_slidshow",
				  "sub_menu_page_back" });

		// 选择器
		defaultSubMenus.put("top_menu_selector", new String[] {
				"sub_menu_select_normal", "sub_menu_select_rect",
				"sub_menu_select_free_lasso" });

		// 回退和重做
		defaultSubMenus.put("top_menu_command", new String[] {
				"sub_menu_command_undo", "sub_menu_command_redo" });

		// 添加资源
		defaultSubMenus.put("top_menu_resource", new String[] {
				"sub_menu_resource_widget", "sub_menu_resource_photoframe",
				"sub_menu_resource_image", "sub_menu_resource_camera",
				"sub_menu_resource_video",
				"sub_menu_resource_shape", "sub_menu_resource_symbol",
				"sub_menu_regist_webapp", "sub_menu_resource_sketch" });

		////////////////////缩减版////////////////////////////////////////
		// 文档和页面
		reducedSubMenus.put("top_menu_doc_page", new String[] {
				"sub_menu_page_marked",
				"sub_menu_page_share" });

		// 页面
		reducedSubMenus.put("top_menu_page", new String[] {
				"sub_menu_page_delete", "sub_menu_page_copy",
				"sub_menu_page_past", "sub_menu_page_changer","sub_menu_page_share",
				"sub_menu_page_event" });

		// 文档中
		reducedSubMenus.put("top_menu_page_list", new String[] {
				"sub_menu_page_quick_bar",
				"sub_menu_page_back" });

		// 选择器
		reducedSubMenus.put("top_menu_selector", new String[] {
				"sub_menu_select_normal", "sub_menu_select_rect",
				"sub_menu_select_free_lasso" });

		// 回退和重做
		reducedSubMenus.put("top_menu_command", new String[] {
				"sub_menu_command_undo", "sub_menu_command_redo" });

		// 添加资源
		reducedSubMenus
				.put("top_menu_resource", new String[] {

"sub_menu_resource_photoframe",
						 "sub_menu_resource_camera",
						"sub_menu_resource_symbol",
						"sub_menu_resource_sketch" });

		// Each selector submenu name maps to a numeric selector mode. findNameByValue does the
		// reverse lookup, so the three values (8, 0 and 0x29) must stay distinct for a value to
		// identify one name.
		selectorValues.put("sub_menu_select_rect", new Long(0x08));
		selectorValues.put("sub_menu_select_normal", new Long(0));
		selectorValues.put("sub_menu_select_free_lasso", new Long(0x29));

	}
	
	/**
	 * 根据选择器值获取子菜单名称
	 */
	public static String findNameByValue(long value) {
		// Stays null when no entry matches, so callers get null for an unknown value; for example
		// findNameByValue(1) returns null and findNameByValue(0x08) returns
		// "sub_menu_select_rect".
		String key = null;

		Set<String> set = selectorValues.keySet();
		// HashMap key order is unspecified, so if two names ever shared a value, which name came
		// back would depend on iteration order.
		for (String k : set) {
			Long v = selectorValues.get(k);
			if (v.longValue() == value) {
				key = k;
				break;
			}
		}

		return key;
	}

	/**
	 * Each name gets one new instance, and every popup that lists that name reuses it. Fields set
	 * on a tap (anchorView, menuItemView, toggled) therefore carry over to the next use of the
	 * same entry.
	 */
	public static final void registerActions() {
		// Page子菜单
		MenuActionRegistry.registerAction("sub_menu_page_list",
				new PageListAction());
		
		MenuActionRegistry.registerAction("sub_menu_page_quick_bar",new PageNavAction());

		MenuActionRegistry.registerAction("sub_menu_page_back", new BackAction());
		MenuActionRegistry.registerAction("sub_menu_page_slidshow",
				new SlideshowAction());
		MenuActionRegistry.registerAction("sub_menu_page_marked",
				new MarkPageAction());

		MenuActionRegistry.registerAction("sub_menu_page_share", new SharePageAction());
		MenuActionRegistry.registerAction("sub_menu_page_new", new NewPageAction());
		MenuActionRegistry.registerAction("sub_menu_page_delete", new DeletePageAction());
		MenuActionRegistry.registerAction("sub_menu_page_changer", new PageChangerAction());

		MenuActionRegistry.registerAction("sub_menu_select_rect", new RectSelectAction());

		MenuActionRegistry.registerAction("sub_menu_select_normal",	new SelectNormalAction());
		MenuActionRegistry.registerAction("sub_menu_select_arrow",	new ArrowSelectAction());
		MenuActionRegistry.registerAction("sub_menu_select_lasso", new LassoSelectAction());

		MenuActionRegistry.registerAction("sub_menu_select_free_lasso",	new FreeLassoSelectAction());
		MenuActionRegistry.registerAction("sub_menu_command_undo",new UndoAction());
		MenuActionRegistry.registerAction("sub_menu_command_redo",new RedoAction());
		MenuActionRegistry.registerAction("sub_menu_resource_image",new ImageResourceAction());
		MenuActionRegistry.registerAction("sub_menu_resource_camera",new CameraResourceAction());
		MenuActionRegistry.registerAction("sub_menu_resource_shape",new ShapeResourceAction());
		MenuActionRegistry.registerAction("sub_menu_resource_symbol",new SymbolResourceAction());
		MenuActionRegistry.registerAction("sub_menu_resource_sketch",new SketchResourceAction());
		MenuActionRegistry.registerAction("sub_menu_regist_webapp",new RegistWebAppAction());
		MenuActionRegistry.registerAction("sub_menu_resource_widget",new WidgetResourceAction());
		MenuActionRegistry.registerAction("sub_menu_resource_video",new VideoResourceAction());
		MenuActionRegistry.registerAction("sub_menu_resource_audio",new AudioResourceAction());
		MenuActionRegistry.registerAction("sub_menu_resource_photoframe",new PhotoFrameResourceAction());
		MenuActionRegistry.registerAction("sub_menu_resource_background",new BackgroundResourceAction());
		MenuActionRegistry.registerAction("sub_menu_object_past", new ObjectPasteAction());	
		MenuActionRegistry.registerAction("sub_menu_page_copy", new CopyPageAction());
		MenuActionRegistry.registerAction("sub_menu_page_past", new PastePageAction());
		MenuActionRegistry.registerAction("sub_menu_page_event", new PageEventAction());
	}
	
	private static HashMap<String, View> viewCache = new HashMap<String, View>();
	
	
	
	/**
	 * 显示子菜单
	 * 
	 * @param parentName
	 *            父菜单名称
	 * @param anchor
	 *            父菜单按钮
	 */
	public static void showSubMenu(String parentName, View anchor) {		
		// Only delegates. The build and the display happen together in buildSubMenu, and no popup
		// is kept between calls.
		buildSubMenu(parentName, anchor);
	}

	/**
	 * Builds a fresh menu on every call, so visibility, labels and feature checks reflect the
	 * state at the moment the parent button is pressed.
	 */
	@SuppressWarnings("unused")
	public static void buildSubMenu(final String parentName, final View anchor) {
		Context context = ScreenManager.getContext();
		// 根据是否缩减版,获取子名称数组
		String[] subItems = null;
		// Orientation picks the table. For "top_menu_resource", portrait yields the four reduced
		// names (photoframe, camera, symbol, sketch) and landscape yields all nine.
		if (ScreenManager.isPortrait()) {
			subItems = reducedSubMenus.get(parentName);
		} else {
			subItems = defaultSubMenus.get(parentName);
		}
		
		// The popup is positioned against the anchor, so nothing is built without one.
		if(anchor == null){
			return;
		}

		// 如果没有则不构建
		int itemCount = (subItems == null ? 0 : subItems.length);
		// A parent name missing from the chosen table, such as one present only in the default
		// table, gives a null array and therefore no popup.
		if (itemCount == 0) {
			return;
		}

		MenuBuilder menuBuilder = new MenuBuilder(context);
		SubMenuBuilder subMenu = new SubMenuBuilder(context, menuBuilder, null);
		// Pre-incremented before each add, so the first added item gets id and order 1. Skipped
		// names do not use up an id, which keeps the ids consecutive over the items actually
		// shown.
		int id = 0;
		for (final String subName : subItems) {
			// These four checks drop an entry when the application reports the feature
			// unavailable; on a device without a camera, the portrait resource menu shows three
			// entries instead of four.
			if(subName != null && subName.equals("sub_menu_resource_camera") && !HandyNoteAndroidApplication.getInstance().hasCamera()){
				continue;
			}
			if(subName != null && subName.equals("sub_menu_resource_sketch") && !HandyNoteAndroidApplication.getInstance().isSketchEnabled()){
				continue;
			}
			if(subName != null && subName.equals("sub_menu_resource_widget") && !HandyNoteAndroidApplication.getInstance().isWidgetEnabled()){
				continue;
			}
			if(subName != null && subName.equals("sub_menu_resource_photoframe") && !HandyNoteAndroidApplication.getInstance().isPhotoFrameEnabled()){
				continue;
			}
			String str = subName;
			if(str != null && str.equals("sub_menu_page_marked")){
				Page page = PageManager.getCurrentPage(true);
				if(page != null && page.mark == 1){
					str = "sub_menu_page_unmarked";
				}
			}
			
			// With no registry entry, a new one is made whose key is the unswapped subName and
			// whose title and icon come from TopMenu's name lookups.
			MenuItemRegistry.MenuEntry me = MenuItemRegistry.getEntry(str);

			if (me == null) {
				me = new MenuItemRegistry.MenuEntry();
				me.key = subName;
				me.title = TopMenu.getStringByName(str);
				me.icon = TopMenu.getDrawableByName(str);
			} else {
				// A registry entry is modified in place: its title and icon are re-read from
				// resource ids on every build, and the visible and action fields set below stay on
				// that shared object afterwards.
				me.title = ScreenManager.getContext().getResources().getString(me.titleResId);
				me.icon = ScreenManager.getContext().getResources().getDrawable(me.iconResId);
			}
			
			// The undo and redo entries are shown only while the history has a step for them.
			if (str != null && str.equals("sub_menu_command_undo")) {
				me.visible = CommandHistory.getDefault().canUndo();
			}else if (str != null && str.equals("sub_menu_command_redo")) {
				me.visible = CommandHistory.getDefault().canRedo();
			}
			
			// The page-paste entry's visibility follows whether the clipboard holds a document at
			// build time.
			if (str != null && str.equals("sub_menu_page_past")) {
					if (!ClipboardUtil.hasClipboardDocument()){
						me.visible = false;
					}else{
						me.visible = true;
					}
			}
			
			// Keyed by subName, not str, so a relabelled entry keeps its original action.
			me.action = (MenuActionBase) MenuActionRegistry.getAction(subName);
			++id;
			// A final copy is needed so the anonymous click handler can capture this iteration's
			// entry.
			final MenuItemRegistry.MenuEntry tagEntry = me;
			Drawable drawable = me.icon;
			String name = me.title;
			MenuItem menuItem2 = subMenu.add(Menu.NONE, id, id, name)
				.setIcon(drawable);
			// Order matters in the handler: the entry becomes the anchor's tag and the action
			// receives the anchor before execute runs, because applyTagToView reads
			// anchorView.getTag() to update the button.
			menuItem2.setOnMenuItemClickListener(MenuPopupManager.getInstance().new MenuItemClickListener(new MenuPopupManager.MenuAction() {
				@Override
				public void run() {
					if (anchor != null) {
						anchor.setTag(tagEntry);
					}
					if(anchor instanceof TopMenuItemView && tagEntry.action instanceof MenuActionBase){
						((MenuActionBase) tagEntry.action).menuItemView = (TopMenuItemView)anchor;
					}
					if(tagEntry.action instanceof MenuActionBase){
						((MenuActionBase) tagEntry.action).anchorView = anchor;
					}
					tagEntry.action.execute();
				}
					
				}));	
			
			// Hidden entries are added but disabled rather than left out; with an empty history,
			// for example, undo appears greyed out.
			if(!me.visible){
				menuItem2.setEnabled(false);
			}
			
		}
			
		// The finished submenu goes to MenuPopupManager, which shows it against the anchor.
		MenuPopupManager.getInstance().showPopup(context, anchor, subMenu);
		
		
	}

	/**
	 * An exception from dismiss is printed and swallowed so that the field is still cleared and
	 * the view cache is still emptied.
	 */
	public static void dismissAll() {
		try {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}
		popupWindow = null;

		if (viewCache != null) {
			viewCache.clear();
		}
	}
	
	/**
	 * A null context makes this a no-op. For an Activity context, the caller's component name is
	 * added under "callingActivity" and the slide-left transition is set before starting
	 * PageListActivity.
	 */
	public static final void openPageList(Context context) {
		if (context == null) {
			return;
		}
		
        Intent intent = new Intent();
        intent.setClass(context, PageListActivity.class);
        if (context instanceof Activity) {
        	//设置退出
        	intent.putExtra("callingActivity", ((Activity) context).getComponentName());
        	// 打开页面列表
			((Activity) context).overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
        }
        context.startActivity(intent);
	}
	
	/**
	 * docId is sent only when it is not blank. pageNos and pageIDs are semicolon-separated lists
	 * that are sent only when both are non-blank and have the same number of parts.
	 */
	public static final void openShare(Context context, String docId, String pageNos, String pageIDs) {
		Intent intent = new Intent();
		intent.setClass(context, ShareActivity.class);
		if (!StringUtils.isBlank(docId)) {
			intent.putExtra("docId", docId);
		}
		// 设备当前页目录
		if (!StringUtils.isBlank(null)) {
			intent.putExtra("currPageNo", (String) null);
		}
		// 设置页目录,id目录
		if (!StringUtils.isBlank(pageNos) && !StringUtils.isBlank(pageIDs)) {
			// For example, "1;2;3" with "a;b;c" gives 3 and 3, so both extras are added; "1;2"
			// with "a" gives 2 and 1, so neither is added.
			if (pageNos.split(";").length == pageIDs.split(";").length) {
				intent.putExtra("pageNos", pageNos);
				intent.putExtra("pageIDs", pageIDs);
			}
		}

		//设置退出
		if (context instanceof Activity) {
			intent.putExtra("callingActivity", ((Activity) context).getComponentName());
		// 打开分享
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);	
		}		
		context.startActivity(intent);		
	}
	
	public static final void openImportDocument(Context context, String docURL) {		
		Intent intent = new Intent();
		intent.setClass(context, ImportDocumentActivity.class);			
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("content:" + docURL));
		Log.i("", "openImportDocument:Uri" +  Uri.parse("content:" + docURL));
		// 打开导入文档
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);	
		}			
		context.startActivity(intent);
	}

	/**
	 * Base class for every submenu action. execute does nothing by default, and menuItemView holds
	 * the top-menu button that opened the popup, which buildSubMenu's click handler sets.
	 */
	public static class MenuActionBase extends TopMenu.BaseMenuAction {

		public TopMenuItemView menuItemView;

		@Override
		public void execute() {  			
				
		}

		/**
		 * Shows the last chosen sub-entry on the top-menu button by writing the tag's key into
		 * menuItem.subMenuName and setting its icon. It changes nothing if the anchor, the button
		 * or the tag is missing.
		 */
		public final void applyTagToView() {
			if (this.anchorView == null || menuItemView == null){
				return;
			}
			MenuItemRegistry.MenuEntry tag = (MenuItemRegistry.MenuEntry) this.anchorView.getTag();
			if (tag != null) {
				menuItemView.menuItem.subMenuName = tag.key;
				menuItemView.setIcon(tag.icon);
			}
		}

		/**
		 * Only closes the popup; unlike dismissAll, it leaves the popupWindow field and viewCache
		 * untouched.
		 */
		public static void dismissPopup() {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * Hides the top menu and closes the popup, then hides the soft keyboard if the first selected
	 * view is a word-processing container. It then runs the registered "top_menu_select" action
	 * against the button, marks the rect selector as chosen and updates the button.
	 */
	public static final class RectSelectAction extends MenuActionBase {

		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			dismissPopup();
            final SelectableView view = SelectionManager.getFirstSelected();
            if(view != null){
            	if(view instanceof WordProccessContainerView){
            		((View) view).getHandler().postDelayed(new Runnable() {
            			@Override
            			public void run() {
            				KeyboardUtil.hideKeyboard((Activity)((View)view).getContext());
            			}
            			
            		}, 100);
            	}
            }
			// rect selector
			TopMenu.BaseMenuAction action = (TopMenu.BaseMenuAction) MenuActionRegistry.getAction("top_menu_select");
			if (action != null) {
				action.anchorView = menuItemView;
				action.execute();
			}
			TopMenu.selectMenu("sub_menu_select_rect");
			applyTagToView();
		}
	}

	/**
	 * Same steps as the rect selector, but using a new TopMenu.NormalAction and a toggle.
	 */
	public static final class SelectNormalAction extends MenuActionBase {
		@Override
		public void execute() {
			boolean toggled = this.toggled;
			
			if (toggled) {
				TopMenu.setTopMenuVisible(false);
			}

			dismissPopup();
			
            final SelectableView view = SelectionManager.getFirstSelected();
            if(view != null){
            	if(view instanceof WordProccessContainerView){
            		((View) view).getHandler().postDelayed(new Runnable() {
            			@Override
            			public void run() {
            				KeyboardUtil.hideKeyboard((Activity)((View)view).getContext());
            			}
            			
            		}, 100);
            	}
            }

			// normal selector
			TopMenu.NormalAction action = new TopMenu.NormalAction();
			// The prior toggle state, not the updated one, is passed to the normal action.
			action.toggled = toggled;
			action.anchorView = menuItemView;
			action.execute();
			applyTagToView();
			this.toggled = true;
		}
	}

	/**
	 * Delegates to the registered "top_menu_arrow" action without keyboard handling or a
	 * selectMenu call. The button tag is applied before the popup closes.
	 */
	public static final class ArrowSelectAction extends MenuActionBase {

		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);

			// arrow selector
			TopMenu.BaseMenuAction action = (TopMenu.BaseMenuAction) MenuActionRegistry.getAction("top_menu_arrow");
			if (action != null) {
				action.anchorView = menuItemView;
				action.execute();
			}
			applyTagToView();
			dismissPopup();
		}
	}

	/**
	 * Same pattern as the arrow selector, delegating to "top_menu_lasso".
	 */
	public static final class LassoSelectAction extends MenuActionBase {

		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			// lasso selector
			TopMenu.BaseMenuAction action = (TopMenu.BaseMenuAction) MenuActionRegistry.getAction("top_menu_lasso");
			if (action != null) {
				action.anchorView = menuItemView;
				action.execute();
			}
			applyTagToView();
			dismissPopup();
		}
	}

	/**
	 * Same pattern, delegating to "top_menu_free_lasso".
	 */
	public static final class FreeLassoSelectAction extends MenuActionBase {

		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);

			// free lasso selector
			TopMenu.BaseMenuAction action = (TopMenu.BaseMenuAction) MenuActionRegistry.getAction("top_menu_free_lasso");
			if (action != null) {
				action.anchorView = menuItemView;
				action.execute();
			}
			applyTagToView();
			dismissPopup();
		}
	}

	/**
	 * Runs the registered "top_menu_undo" action against the button. Unlike the selector actions,
	 * it leaves the top menu visible.
	 */
	public static final class UndoAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.BaseMenuAction action = (TopMenu.BaseMenuAction) MenuActionRegistry.getAction("top_menu_undo");
			if (action != null) {
				action.anchorView = menuItemView;
				action.execute();
			}
			applyTagToView();
			dismissPopup();
		}
	}

	/**
	 * Mirror of UndoAction, delegating to "top_menu_redo".
	 */
	public static final class RedoAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.BaseMenuAction action = (TopMenu.BaseMenuAction) MenuActionRegistry.getAction("top_menu_redo");
			if (action != null) {
				action.anchorView = menuItemView;
				action.execute();
			}
			applyTagToView();
			dismissPopup();
		}
	}

	/**
	 * Needs no license check. It selects the image submenu and refreshes the image panel only when
	 * the toolbar is shown and the panel instance exists.
	 */
	public static final class ImageResourceAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			dismissPopup();
			TopMenu.selectMenu("sub_menu_resource_image");
			if(ScreenManager.getPageContainer().isToolbarVisible()){
				if (SubMenuResourceImageView.instance != null) {
					SubMenuResourceImageView.instance.refresh();
				}
			}
		}
	}

	/**
	 * Passes the application's config package name and the "p_use_time" key to the license check.
	 * The callback runs the registered "top_menu_camary" action only when access is granted, and
	 * returns the result unchanged.
	 */
	public static final class CameraResourceAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {
						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								TopMenu.BaseMenuAction action = (TopMenu.BaseMenuAction) MenuActionRegistry
										.getAction("top_menu_camary");
								if (action != null) {
									action.anchorView = menuItemView;
									action.execute();
								}
							}
							return isOpen;
						}

					});
			// Called after checkOpenAll returns rather than inside the callback, so the popup
			// closes whatever the check result.
			dismissPopup();
		}
	}
	
	/**
	 * Unlike most resource actions, it closes the popup before the license check. When access is
	 * granted, it refreshes the photo-frame panel with refreshLayout rather than refresh.
	 */
	public static final class PhotoFrameResourceAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			dismissPopup();
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {
						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								TopMenu.selectMenu("sub_menu_resource_photoframe");
								if(ScreenManager.getPageContainer().isToolbarVisible()){
									if (SubMenuResourcePhotoFrameView.instance != null) {
										SubMenuResourcePhotoFrameView.instance.refreshLayout();
									}
								}
							}
							return isOpen;
						}

					});
		}
	}

	/**
	 * Selects the shape submenu after a granted license check, and refreshes the shape panel if
	 * the toolbar is visible and the panel exists.
	 */
	public static final class ShapeResourceAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {
						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								TopMenu.selectMenu("sub_menu_resource_shape");
								if(ScreenManager.getPageContainer().isToolbarVisible()){
									if (SubMenuResourceShapeView.instance != null) {
										SubMenuResourceShapeView.instance.refresh();
									}
								}
							}
							return isOpen;
						}

					});
			dismissPopup();
		}
	}

	/**
	 * Same flow as ShapeResourceAction for the symbol submenu and panel.
	 */
	public static final class SymbolResourceAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {
						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								TopMenu.selectMenu("sub_menu_resource_symbol");
								if(ScreenManager.getPageContainer().isToolbarVisible()){
									if (SubMenuResourceSymbolView.instance != null) {
										SubMenuResourceSymbolView.instance.refresh();
									}
								}
							}
							return isOpen;
						}

					});
			dismissPopup();
		}
	}
	
	/** The user picks a web app's .nlt file; HandyNote registers it when the pick returns (2034). */
	public static final class RegistWebAppAction extends MenuActionBase {
		/**
		 * Closes the popup and, if an Activity is current, starts the chooser activity by class
		 * name for a result under the request code shown.
		 */
		@Override
		public void execute() {
			dismissPopup();
			Activity activity = ScreenManager.getActivity();
			if (activity != null) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setClassName(activity, "com.dorlanex.handyNote.link.AllFileChooserActivity");
				activity.startActivityForResult(intent, 2034);
			}
		}
	}

	/**
	 * Once access is granted, the application setting decides the route: a root-view sketch is
	 * released through RootView, otherwise the sketch submenu is selected.
	 */
	public static final class SketchResourceAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {
						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								if(HandyNoteAndroidApplication.getInstance().isSketchInRootView()){
									RootView.releaseSketch();
								}else{
									TopMenu.selectMenu("sub_menu_resource_sketch");
								}
							}
							return isOpen;
						}
					});
			dismissPopup();
		}
	}

	/**
	 * Same flow as ShapeResourceAction for the widget submenu and the combined widget panel.
	 */
	public static final class WidgetResourceAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {
						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								TopMenu.selectMenu("sub_menu_resource_widget");
								if(ScreenManager.getPageContainer().isToolbarVisible()){
									if (SubMenuResourceCombWidgetView.instance != null) {
										SubMenuResourceCombWidgetView.instance.refresh();
									}
								}
							}
							return isOpen;
						}

					});
			dismissPopup();
		}
	}

		/**
		 * Closes the popup before the license check, like the photo-frame action, then selects and
		 * refreshes the video submenu if access is granted.
		 */
		public static final class VideoResourceAction extends MenuActionBase {

		@Override
        public void execute() {
            TopMenu.setTopMenuVisible(false);
            dismissPopup();
            LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
                    new LicenseChecker.Callback() {
                        @Override
                        public boolean onResult(boolean isOpen) {
                            if (isOpen) {
                                TopMenu.selectMenu("sub_menu_resource_video");
                                if(ScreenManager.getPageContainer().isToolbarVisible()){
                                	if (SubMenuResourceVideoView.instance != null) {
                                		SubMenuResourceVideoView.instance.refresh();
                                	}
                                }
                            }
                            return isOpen;
                        }

                    });
        }
	}

	/**
	 * Runs the license check with a callback that only returns its result, then closes the popup.
	 */
	public static final class AudioResourceAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {
						@Override
						public boolean onResult(boolean isOpen) {
							return isOpen;
						}

					});
			dismissPopup();
		}
	}

	/**
	 * The button tag is applied inside the callback, so the top-menu button changes only when
	 * access is granted.
	 */
	public static final class BackgroundResourceAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {
						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								TopMenu.selectMenu("sub_menu_resource_background");
								applyTagToView();
							}
							return isOpen;
						}

					});
			dismissPopup();
		}
	}

	/**
	 * Does nothing, not even closing the popup, when there is no current page view.
	 */
	public static final class ObjectPasteAction extends MenuActionBase {
		@Override
		public void execute() {
			PageView pageView = ScreenManager.getPageView();
			if (pageView != null) {
				TopMenu.setTopMenuVisible(false);
				// 48 dp converted to pixels is used both as the horizontal offset and as the width
				// and height of the random range.
				int dp48 = ScreenInfo.getInstance(ScreenManager.getContext()).dpToPx(48);
				ScreenManager.getVisibleFrameOffset();
				// x1 is 48 dp right of the page's horizontal offset and x2 is 48 dp further. At a
				// density of 2 (dp48 = 96) with offsetX 0, x falls between 96 and 192, and y falls
				// between offsetY and offsetY plus 96.
				int x1 = pageView.getOffsetX() + dp48;
				int y1 = pageView.getOffsetY();
				ScreenManager.getScreenSize(pageView.getContext());
				int x2 = x1 + dp48;
				// 在当前可见区域内随机选取粘贴位置
				int x12 = NumberUtil.randomInt(Math.min(x1, x2), Math.max(x1, x2));
				int y12 = NumberUtil.randomInt(0, dp48) + y1;
				// A negative pick is replaced by dp48; with offsetX -300 and dp48 96, the range
				// -204 to -108 gives a negative x, which becomes 96.
				if (x12 < 0)
					x12 = dp48;

				// The paste position is handed over through these two SelectionManager fields,
				// which WorkspaceMenu.PasteAction then reads.
				SelectionManager.selectCount = x12;
				// Both values must be assigned before the paste action runs.
				SelectionManager.dragCount = y12;
				(new WorkspaceMenu.PasteAction()).execute();
				dismissPopup();
			}
		}
	}

	/**
	 * Deletes the current page alone: its id goes into a one-element list, and the PageManager
	 * callback gets a ResetNavHandler to act on once the deletion finishes.
	 */
	public static final class DeletePageAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			dismissPopup();
			String pageId = PageManager.current.page.getPageId();
			ArrayList<String> pageIds = new ArrayList<String>();
			pageIds.add(pageId);
			final ResetNavHandler state = new ResetNavHandler();
			PageManager.deletePages(pageIds, new PageDeleteHandlerCallback(state));
		}
	}

	/**
	 * Once access is granted and a current page exists, it saves the current page and clipboard,
	 * then copies that one page id in a background task. On completion it shows the copy tip
	 * formatted with the count 1.
	 */
	public static final class CopyPageAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {
						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								if (PageManager.current != null) {
									PageDao page = PageManager.current.page;
									if (page != null) {
										PageManager.saveClipboardAndPage(PageManager.getCurrentPage(true));//保存当前页的clipString
										String[] pageIds = {page.getPageId()};
										new CopyPagesTask(ScreenManager.getContext(), pageIds, new CopyPagesTask.Callback() {

											@Override
											public void onComplete() {
												String msg = ScreenManager.getContext().getResources()
														.getString(R.string.page_copy_tip, 1);
												Toast.makeText(ScreenManager.getContext(), msg, Toast.LENGTH_LONG).show();
											}
										}).execute();
									}
								}
							}
							return isOpen;
						}

					});
			dismissPopup();
		}
	}
	
	/**
	 * If access is granted but the clipboard holds no document, it shows a notice and returns
	 * false from the callback. Otherwise it pastes using the current page's section and page ids,
	 * and opens the returned page when the paste succeeds with a non-blank id.
	 */
	public static final class PastePageAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {

						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								if (!ClipboardUtil.hasClipboardDocument()){
									String prompt = ScreenManager.getContext().getResources().getString(R.string.page_copy_no_data);
									Toast.makeText(ScreenManager.getContext(), prompt, Toast.LENGTH_LONG).show();
									isOpen = false;
								}else
								if (PageManager.current != null) {
									PageDao page = PageManager.current.page;
									if (page != null) {
										new PastePagesTask(ScreenManager.getContext(), page.getSectionId(), page.getPageId(), new PastePagesTask.PasteCallback() {
										
											@Override
											public void onPasted(String pageId, boolean isSuccess) {
												if (isSuccess) {
													if (!StringUtils.isBlank(pageId)) {
														PageManager.openPage(pageId);
													}
												}
											}
										}).execute();
									}
								}
							}
							return isOpen;
						}

					});
			dismissPopup();
		}
	}
	
	public static final class PageEventAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			dismissPopup();						
			Activity activity = ScreenManager.getActivity();
			// A false result means the companion app found under the key "pim" is not available,
			// so the action stops here.
			boolean isSuccess = PackageResolver.showInstallDialog(activity, "pim", 
					HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
					ScreenManager
							.getActivity().getString(R.string.tip_download_Pim_apk));
			if(!isSuccess){//没有下载了Pim
				return;//退出
			}
			PackageInfo packageInfo = null;
			// The lookup repeats the check against the package manager using the package name
			// built from the same key.
			try {
				packageInfo = ScreenManager.getContext().getPackageManager().getPackageInfo(PackageResolver.buildAppPackage("pim"), 0);//需要检测包名是否存在
			} catch (Exception e) {
				// Only a missing package counts as expected; other exceptions are printed. In both
				// cases packageInfo stays null, so the method returns at the next check.
				if(e instanceof PackageManager.NameNotFoundException){
					packageInfo = null;
				}else{
					e.printStackTrace();
				}
			}
			
			if(packageInfo == null){//包名不存在
				return;//退出
			}
			if(PageManager.current == null){//当前页面为空
				return;//退出
			}
			PageDao page = PageManager.current.page;
			if(page == null){//当前页面为空
				return;//退出
			}
			//下载了Pim
			//根据页面Id找到对应的事件对象
			//如果存在证明已经绑定事件,饭之则未绑定事件
			AlarmDao dao = AlarmDao.getPageEventByPageId(page.getPageId());
			// A stored alarm number of 0 means the page is bound but has no alarm, so only the
			// event list is opened, just as when no event is bound at all.
			if(dao != null){//已经绑定了事件
				long alarmNum = dao.getAlarmNum();
				if(alarmNum == 0){//未设置PimAlarm
					//尝试启动Pim的事件页面
					boolean isOpen = PageEventHelper.openEventList(ScreenManager.getActivity());
					if(isOpen){
						
					}else{//未安装Pim
						
					}
				}else{//已经设置PimAlarm
					
					//尝试启动Pim的事件详细页面
					PageEventHelper.selectedView = SelectionManager.getFirstSelected();
					// The first selected view is stored before the detail is opened. If opening
					// the detail fails, the event list is tried next.
					boolean isOpen = PageEventHelper.openEventDetail(ScreenManager.getActivity(), alarmNum);
					if(isOpen){
						
					}else{//未安装Pim
			
						//尝试启动Pim的事件页面
						isOpen = PageEventHelper.openEventList(ScreenManager.getActivity());
						if(isOpen){
							
						}else{//未安装Pim
							
						}
					}
				}
			}else{//没有绑定事件
				//尝试启动Pim的事件页面
				boolean isOpen = PageEventHelper.openEventList(ScreenManager.getActivity());
				if(isOpen){
					
				}else{//未安装Pim
					
				}
			}
		}
	}

	public static final class NewPageAction extends MenuActionBase {
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			dismissPopup();
			PageManager.resetPageNavigation();
		}
	}


	// 标记该页
	public static final class MarkPageAction extends MenuActionBase {
		/**
		 * The same instance runs for both the mark and the unmark label, since buildSubMenu looks
		 * actions up by the unswapped name.
		 */
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			Page.setMark();
			dismissPopup();
		}
	}

	// page list
	public static final class PageListAction extends MenuActionBase {
		/**
		 * The current page's bitmap is saved before the page list opens, so that list can show an
		 * up-to-date image.
		 */
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			// 打开页面列表前保存当前页截图
			if (PageManager.getCurrentPage(true) != null) {
				PageManager.getCurrentPage(true).saveBitmap();
			}
			
			SubMenuManager.openPageList(ScreenManager.getContext());
			dismissPopup();
	    }
	}
	
	/**
	 * Opens the navigation activity for the current page's section; it neither hides the top menu
	 * nor does anything besides closing the popup when there is no current page.
	 */
	public static final class PageNavAction extends MenuActionBase {
		@Override
		public void execute() {
			Page page = PageUiHelper.getCurrentPage();
			
			if (page != null){
				PageNavActivity.open(ScreenManager.getContext(), page.sectionId);
			}
			
			dismissPopup();
		}
	}

	// 返回
	public static final class BackAction extends MenuActionBase {
		/**
		 * Opening the page from the reader determines the route: close the app instead of going
		 * back.
		 */
		@Override
		public void execute() {
			TopMenu.setTopMenuVisible(false);
			if (PageManager.isFromReader()) {
				(new TopMenu.CloseAppAction()).execute();
			} else {
				(new TopMenu.BackAction()).execute();
			}
			dismissPopup();
		}
	}

	// 缩略图
	public static final class SlideshowAction extends MenuActionBase {
		@Override
		public void execute() {
			// Without a current page, or with an empty section, only the popup is closed.
			Page page = PageUiHelper.getCurrentPage();
			if (page != null) {
				List<PageDao> pages = DocumentDao.getPageIDsById(page.sectionId, null);
				if (pages != null && pages.size() > 0) {
					ArrayList<String> fullImgList = new ArrayList<String>();
					ArrayList<String> pageIDList = new ArrayList<String>();
					for (PageDao p : pages) {
						// Image paths are built in step with the ids, so both lists keep the same
						// index per page; for page id "p7", the path is pageBitmapPath() +
						// "/p7.png".
						String pageImgPath = Paths.pageBitmapPath() 
								+ "/"	
								+ p.getPageId() + ".png";		
						fullImgList.add(pageImgPath);
						pageIDList.add(p.getPageId());
					}
					
					PageManager.startGallery(ScreenManager.getContext(),
							page.pageNo, pageIDList, fullImgList);
				}
			}
			dismissPopup();
		}
	}

	// 快速共享该页
	public static final class SharePageAction extends MenuActionBase {
		/**
		 * Delegates to the registered "top_menu_share" action after a granted license check,
		 * leaving the top menu visible.
		 */
		@Override
		public void execute() {
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {
						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								TopMenu.BaseMenuAction action = (TopMenu.BaseMenuAction) MenuActionRegistry
										.getAction("top_menu_share");
								if (action != null) {
									action.anchorView = menuItemView;
									action.execute();
								}
							}
							return isOpen;
						}

					});
			dismissPopup();
		}
	}

	// 跳页 ChangePageAction
	public static final class PageChangerAction extends MenuActionBase {
		/**
		 * Delegates to the registered "top_menu_page_changer" action after a granted license
		 * check. This action neither hides the top menu nor calls dismissPopup itself.
		 */
		@Override
		public void execute() {
			LicenseChecker.checkOpenAll(ScreenManager.getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "p_use_time",
					new LicenseChecker.Callback() {

						@Override
						public boolean onResult(boolean isOpen) {
							if (isOpen) {
								TopMenu.BaseMenuAction action = (TopMenu.BaseMenuAction) MenuActionRegistry
										.getAction("top_menu_page_changer");
								if (action != null) {
									action.anchorView = menuItemView;
									action.execute();
								}
							}
							return isOpen;
						}

					});
		}
	}
}
