/*
 * Static lookup table of menu entries keyed by string, filled once by the static initializer when
 * the class is first used and read through getEntry. Keys starting with top_menu_ and sub_menu_
 * share one map, and several keys reuse the same icon and title resources. Each entry set here
 * carries only its key, an icon resource id and a title resource id; every other MenuEntry field
 * keeps its default until a caller changes it. getEntry hands out the stored object itself, so
 * such changes are seen by all later lookups of that key.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import unnamed.ResourceIds.DrawableIds;
import unnamed.ResourceIds.StringIds;

import java.util.HashMap;
import java.util.Map;

public final class MenuItemRegistry {

	/**
	 * Mutable description of one menu item; MenuPopupManager.showMenu reads titleResId, title,
	 * iconResId and action from it and tags the anchor view with the chosen entry.
	 */
	public static final class MenuEntry {
		/**
		 * Run when the item is clicked in a popup built by showMenu; when null, a click only tags
		 * the anchor view.
		 */
		public Action action;
		public String key;
		/**
		 * Used for the label when above zero; otherwise showMenu falls back to title.
		 */
		public int titleResId;
		/**
		 * Literal label that showMenu uses only when titleResId is zero or less; no entry built
		 * here sets it.
		 */
		public String title;
		/**
		 * Resource id passed to setIcon by showMenu; every entry built here sets it.
		 */
		public int iconResId;
		/**
		 * No entry here sets this Drawable; showMenu uses iconResId instead.
		 */
		public Drawable icon;
		public boolean enabled;
		public boolean hidden;
		public String summary;
		public boolean checked;
		public boolean visible;
		/** For a group item: the sub menu last chosen in it, whose icon it shows. */
		public String subMenuName;

		/**
		 * Only visible gets a starting value; enabled, hidden and checked start false and the
		 * other fields start null or 0 until set.
		 */
		public MenuEntry() {
			visible = true;
		}
	}

	/**
	 * Written only inside the static initializer, which the JVM completes before any thread can
	 * call getEntry.
	 */
	private static Map<String, MenuEntry> menuEntries;

	/**
	 * Returns the shared stored entry, or null for a key that was never put, including a null key.
	 */
	public static MenuEntry getEntry(String key) {
		return menuEntries.get(key);
	}

	static {
		// Each block below builds a new MenuEntry, sets key, icon and title, and puts it under
		// that key; reusing the menuEntry variable leaves earlier entries untouched because the
		// map holds each object.
		menuEntries = new HashMap<String, MenuEntry>();

		MenuEntry menuEntry = new MenuEntry();
		// Top-level entries use the top_menu_ prefix; the sub_menu_ entries further down reuse
		// many of the same resources as separate objects.
		menuEntry.key = "top_menu_page";
		// Icon and title ids are stored unresolved; showMenu turns the title id into text through
		// Context.getString.
		menuEntry.iconResId = DrawableIds.menu_more;
		menuEntry.titleResId = StringIds.menu_more;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// Same icon and title as sub_menu_page_changer, but a separate object, so changing one
		// entry's fields leaves the other as it was.
		menuEntry.key = "top_menu_page_changer";
		menuEntry.iconResId = DrawableIds.menu_page_changer;
		menuEntry.titleResId = StringIds.menu_page_changer;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// Shares its icon with sub_menu_select_normal and top_menu_normal but uses the general
		// select title.
		menuEntry.key = "top_menu_selector";
		menuEntry.iconResId = DrawableIds.menu_select_normal;
		menuEntry.titleResId = StringIds.menu_select;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_undo";
		menuEntry.iconResId = DrawableIds.menu_undo;
		menuEntry.titleResId = StringIds.menu_undo;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_redo";
		menuEntry.iconResId = DrawableIds.menu_redo;
		menuEntry.titleResId = StringIds.menu_redo;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// Uses the same undo icon and title as top_menu_undo, so the two look alike in a menu.
		menuEntry.key = "top_menu_command";
		menuEntry.iconResId = DrawableIds.menu_undo;
		menuEntry.titleResId = StringIds.menu_undo;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_share";
		menuEntry.iconResId = DrawableIds.menu_share;
		menuEntry.titleResId = StringIds.menu_share;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_object_past";
		menuEntry.iconResId = DrawableIds.menu_past;
		menuEntry.titleResId = StringIds.menu_past;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_page_new";
		menuEntry.iconResId = DrawableIds.menu_create;
		menuEntry.titleResId = StringIds.menu_page_new;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_text";
		menuEntry.iconResId = DrawableIds.menu_text;
		menuEntry.titleResId = StringIds.menu_text;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_handwriting_text";
		menuEntry.iconResId = DrawableIds.menu_handwriting_text;
		menuEntry.titleResId = StringIds.menu_handwriting_text;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_freedraw";
		menuEntry.iconResId = DrawableIds.menu_sketch;
		menuEntry.titleResId = StringIds.menu_sketch;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// top_menu_freedraw and top_menu_sketch share the sketch title but differ in icon.
		menuEntry.key = "top_menu_sketch";
		menuEntry.iconResId = DrawableIds.menu_ss_sketch;
		menuEntry.titleResId = StringIds.menu_sketch;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_resource";
		menuEntry.iconResId = DrawableIds.menu_resource;
		menuEntry.titleResId = StringIds.menu_resource;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_audorecord";
		menuEntry.iconResId = DrawableIds.menu_audio;
		menuEntry.titleResId = StringIds.menu_audio;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_resource_widget";
		menuEntry.iconResId = DrawableIds.menu_widget;
		menuEntry.titleResId = StringIds.menu_widget;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_resource_image";
		menuEntry.iconResId = DrawableIds.menu_image;
		menuEntry.titleResId = StringIds.menu_photo;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// Shares the photo title with top_menu_resource_image, while sub_menu_resource_camera
		// below uses its own camera title.
		menuEntry.key = "top_menu_resource_camera";
		menuEntry.iconResId = DrawableIds.menu_camera;
		menuEntry.titleResId = StringIds.menu_photo;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_resource_symbol";
		menuEntry.iconResId = DrawableIds.menu_symbol;
		menuEntry.titleResId = StringIds.menu_symbol;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_resource_shape";
		menuEntry.iconResId = DrawableIds.menu_shape;
		menuEntry.titleResId = StringIds.menu_shape;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_page_list_preview";
		menuEntry.iconResId = DrawableIds.menu_page_list;
		menuEntry.titleResId = StringIds.menu_page_list;
		menuEntries.put(menuEntry.key, menuEntry);
		
		menuEntry = new MenuEntry();
		menuEntry.key = "top_menu_page_slidshow";
		menuEntry.iconResId = DrawableIds.menu_slidshow;
		menuEntry.titleResId = StringIds.menu_slidshow;
		menuEntries.put(menuEntry.key, menuEntry);
		
		// sub menu item
		menuEntry = new MenuEntry();
		// sub_menu_page_list reuses the icon and title of top_menu_page_list_preview.
		menuEntry.key = "sub_menu_page_list";
		menuEntry.iconResId = DrawableIds.menu_page_list;
		menuEntry.titleResId = StringIds.menu_page_list;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// Paired with sub_menu_page_unmarked below; each has its own icon and title.
		menuEntry.key = "sub_menu_page_marked";
		menuEntry.iconResId = DrawableIds.menu_marked;
		menuEntry.titleResId = StringIds.menu_marked;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_page_unmarked";
		menuEntry.iconResId = DrawableIds.menu_unmarked;
		menuEntry.titleResId = StringIds.menu_unmarked;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_page_share";
		menuEntry.iconResId = DrawableIds.menu_share;
		menuEntry.titleResId = StringIds.menu_share;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_page_changer";
		menuEntry.iconResId = DrawableIds.menu_page_changer;
		menuEntry.titleResId = StringIds.menu_page_changer;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// Same resources as top_menu_page_new.
		menuEntry.key = "sub_menu_page_new";
		menuEntry.iconResId = DrawableIds.menu_create;
		menuEntry.titleResId = StringIds.menu_page_new;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_page_delete";
		menuEntry.iconResId = DrawableIds.menu_delete;
		menuEntry.titleResId = StringIds.menu_page_delete;
		menuEntries.put(menuEntry.key, menuEntry);
		
		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_page_copy";
		menuEntry.iconResId = DrawableIds.menu_copy;
		menuEntry.titleResId = StringIds.menu_page_copy;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_page_past";
		menuEntry.iconResId = DrawableIds.menu_past;
		menuEntry.titleResId = StringIds.menu_page_past;
		menuEntries.put(menuEntry.key, menuEntry);
		
		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_page_event";
		menuEntry.iconResId = DrawableIds.menu_event;
		menuEntry.titleResId = StringIds.menu_page_event;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_page_quick_bar";
		menuEntry.iconResId = DrawableIds.menu_page_quick_bar;
		menuEntry.titleResId = StringIds.menu_quick_bar;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// Same key as the entry just above; HashMap.put replaces that object with this one, so
		// getEntry returns only this second instance.
		menuEntry.key = "sub_menu_page_quick_bar";
		menuEntry.iconResId = DrawableIds.menu_page_quick_bar;
		menuEntry.titleResId = StringIds.menu_quick_bar;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_page_slidshow";
		menuEntry.iconResId = DrawableIds.menu_slidshow;
		menuEntry.titleResId = StringIds.menu_slidshow;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_page_back";
		menuEntry.iconResId = DrawableIds.menu_back_shelf;
		menuEntry.titleResId = StringIds.menu_back;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_select_normal";
		menuEntry.iconResId = DrawableIds.menu_select_normal;
		menuEntry.titleResId = StringIds.menu_select_normal;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_select_rect";
		menuEntry.iconResId = DrawableIds.menu_select_rect;
		menuEntry.titleResId = StringIds.menu_select_rect;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_select_free_lasso";
		menuEntry.iconResId = DrawableIds.menu_select_free_lasso;
		menuEntry.titleResId = StringIds.menu_select_lasso;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// Undo and redo here repeat the resources of top_menu_undo and top_menu_redo as separate
		// objects.
		menuEntry.key = "sub_menu_command_undo";
		menuEntry.iconResId = DrawableIds.menu_undo;
		menuEntry.titleResId = StringIds.menu_undo;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_command_redo";
		menuEntry.iconResId = DrawableIds.menu_redo;
		menuEntry.titleResId = StringIds.menu_redo;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_resource_widget";
		menuEntry.iconResId = DrawableIds.menu_widget;
		menuEntry.titleResId = StringIds.menu_widget;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_resource_photoframe";
		menuEntry.iconResId = DrawableIds.menu_photoframe;
		menuEntry.titleResId = StringIds.menu_photoframe;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_resource_image";
		menuEntry.iconResId = DrawableIds.menu_image;
		menuEntry.titleResId = StringIds.menu_photo;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// Unlike top_menu_resource_camera, this camera entry takes its title from menu_Camera.
		menuEntry.key = "sub_menu_resource_camera";
		menuEntry.iconResId = DrawableIds.menu_camera;
		menuEntry.titleResId = StringIds.menu_Camera;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_resource_video";
		menuEntry.iconResId = DrawableIds.menu_video;
		menuEntry.titleResId = StringIds.menu_resource_video;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		// Titled by menu_resource_audio, while top_menu_audorecord uses menu_audio with the same
		// icon.
		menuEntry.key = "sub_menu_resource_audio";
		menuEntry.iconResId = DrawableIds.menu_audio;
		menuEntry.titleResId = StringIds.menu_resource_audio;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_resource_shape";
		menuEntry.iconResId = DrawableIds.menu_shape;
		menuEntry.titleResId = StringIds.menu_shape;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_resource_symbol";
		menuEntry.iconResId = DrawableIds.menu_symbol;
		menuEntry.titleResId = StringIds.menu_symbol;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_resource_sketch";
		// Shares the menu_ss_sketch icon with top_menu_sketch.
		menuEntry.iconResId = DrawableIds.menu_ss_sketch;
		menuEntry.titleResId = StringIds.menu_sketch;
		menuEntries.put(menuEntry.key, menuEntry);

		menuEntry = new MenuEntry();
		menuEntry.key = "sub_menu_regist_webapp";
		menuEntry.iconResId = DrawableIds.menu_regist_webapp;
		menuEntry.titleResId = StringIds.menu_regist_webapp;
		menuEntries.put(menuEntry.key, menuEntry);
		
		menuEntry = new MenuEntry();
		// Added last under a top_menu_ key, with the same icon and title as
		// sub_menu_select_normal.
		menuEntry.key = "top_menu_normal";
		menuEntry.iconResId = DrawableIds.menu_select_normal;
		menuEntry.titleResId = StringIds.menu_select_normal;
		menuEntries.put(menuEntry.key, menuEntry);
	}
}
