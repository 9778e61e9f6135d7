/*
 * Top toolbar view that builds its menu strip from TopMenu.buildMenuItems(true) and keeps
 * references to the record, undo, redo and paste items so their enabled state can be refreshed
 * later. refreshMenu rebuilds the strip and then wires the title and document-title taps to the
 * page-list sub menu and the top_menu_doc_page action. The built list is kept in menuItems, which
 * the inner MenuAdapter reads by position to make item views. Attach-state listeners are held and
 * notified as in TopMenuItemView.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.actionbarsherlock.internal.view.View_HasStateListenerSupport;
import com.actionbarsherlock.internal.view.View_OnAttachStateChangeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.ClipboardActions;
import unnamed.CommandHistory;
import unnamed.MenuActionRegistry;
import unnamed.MenuItemRegistry.MenuEntry;
import unnamed.MenuManager;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.SubMenuManager;
import unnamed.TopMenu;
import unnamed.TopMenu.BaseMenuAction;
import unnamed.R;

public class TopMenuView extends RelativeLayout implements
		View_HasStateListenerSupport {
	/**
	 * Set by setMenuItems, or by MenuAdapter.getView, when an entry keyed top_menu_audorecord is
	 * built.
	 */
	public TopMenuItemView recordItem;
	/**
	 * The undo, redo and paste items are set only by setMenuItems and stay null until a matching
	 * entry is built; the update methods skip null items.
	 */
	public TopMenuItemView undoItem;
	public TopMenuItemView redoItem;
	public TopMenuItemView pasteItem;

	public TopMenuView(Context ctx, AttributeSet attr, int defaultStyle) {
		super(ctx, attr, defaultStyle);

	}

	public TopMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopMenuView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		MenuManager.setMinTopMargin(32);
	}

	/**
	 * Rebuilds the items before wiring the title listeners. The document title looks up its action
	 * on each tap, so a missing action makes the tap do nothing.
	 */
	public final void refreshMenu() {
		setMenuItems();
		View title_container = findViewById(R.id.title_container);
		if (title_container != null) {
			title_container.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SubMenuManager.buildSubMenu("top_menu_page_list",
							TopMenuView.this);
				}
			});
		}

		View doc_title = findViewById(R.id.doc_title);
		if (doc_title != null) {
			doc_title.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View anchor) {
					BaseMenuAction act = (BaseMenuAction) MenuActionRegistry
							.getAction("top_menu_doc_page");
					if (act != null) {
						act.anchorView = anchor;
						act.execute();
					}
				}
			});
		}
	}

	/**
	 * Clears the container first so repeated calls do not stack items. Entries with enabled set
	 * become separators, and the rest become items tagged with their key, with key checks ignoring
	 * case. The undo, redo and paste updates run last because they need the references assigned in
	 * the loop. New items start with disabled false, so only items that cannot act see a real
	 * change.
	 */
	public void setMenuItems() {
		View container = findViewById(R.id.menu_item_container);
		if (container == null) {
			return;
		}
		
		LinearLayout list = (LinearLayout) container;
		if (list == null) {
			return;
		}
		
		list.removeAllViews();
		menuItems = TopMenu.buildMenuItems(true);
		if (menuItems == null || menuItems.size() <= 0) {
			return;
		}
		
		LayoutInflater inflator = ScreenManager.getActivity().getLayoutInflater();
		for (MenuEntry item : menuItems) {
			if (item.enabled) {
				View view = inflator.inflate(R.layout.top_menu_split, list, false);
				list.addView(view);
			} else {
				TopMenuItemView itemView = (TopMenuItemView) inflator.inflate(
						R.layout.top_menu_item, list, false);
				if (itemView != null) {
					itemView.setTag(item.key);
					list.addView(itemView);
					itemView.bind(item);
					if (item.key.equalsIgnoreCase("top_menu_audorecord")) {
						this.recordItem = itemView;
						itemView.setId(R.id.menu_record_item);
					}
					if (item.key.equalsIgnoreCase("top_menu_undo")) {
						this.undoItem = itemView;
					}
					if (item.key.equalsIgnoreCase("top_menu_redo")) {
						this.redoItem = itemView;
					}
					if (item.key.equalsIgnoreCase("top_menu_object_past")) {
						this.pasteItem = itemView;
					}
				}
			} 
		}
		

		// set undo and redo state
		updateUndoRedoState();
		updatePasteState();
		
		
	}

	/**
	 * Reads CommandHistory.getDefault() only at call time, so this must run again whenever undo or
	 * redo availability changes. setDisable ignores calls that would not change an item.
	 */
	public final void updateUndoRedoState() {
		// set undo and redo state
		if (this.undoItem != null) {
			if (CommandHistory.getDefault().canUndo()) {
				this.undoItem.setDisable(false);
			} else {
				this.undoItem.setDisable(true);
			}
		}
		if (this.redoItem != null) {

			if (CommandHistory.getDefault().canRedo()) {
				this.redoItem.setDisable(false);
			} else {
				this.redoItem.setDisable(true);
			}
		}
	}

	/**
	 * Follows the same pattern as undo and redo, driven by ClipboardActions.canPaste().
	 */
	public final void updatePasteState() {
		if (this.pasteItem != null) {
			if (ClipboardActions.canPaste()) {
				this.pasteItem.setDisable(false);
			} else {
				this.pasteItem.setDisable(true);
			}
		}
	}

	/**
	 * Holds the last list from setMenuItems; MenuAdapter reads it by position.
	 */
	ArrayList<MenuEntry> menuItems = null;
	private MenuAdapter menuAdapter = null;
	private final Set<View_OnAttachStateChangeListener> attachListeners = new HashSet<View_OnAttachStateChangeListener>();

	final class MenuAdapter extends ArrayAdapter<MenuEntry> {
		/**
		 * Must be set before getView runs, since getView reads owner.menuItems directly.
		 */
		TopMenuView owner;

		protected MenuAdapter() {
			super((Context) null, 0);
		}

		/**
		 * A convertView is reused only when its tag is the very same entry object; otherwise a new
		 * item is inflated and bound. The tag is set to the entry in both cases so the next call
		 * can reuse it. The record entry also updates owner.recordItem, and a null menuItems list
		 * gives a null view.
		 */
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			if (owner.menuItems == null) {
				return null;
			}

			MenuEntry entry = owner.menuItems.get(position);
			View item = null;
			boolean canReuseItem = (convertView == null || convertView.getTag() != entry) ? false
					: true;
			if (!canReuseItem) {
				TopMenuItemView itemView = (TopMenuItemView) ScreenManager.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.top_menu_item, null);
				item = itemView;
				if (item != null) {
					itemView.bind(entry);
				}

				if (entry.key.equalsIgnoreCase("top_menu_audorecord")) {
					owner.recordItem = itemView;
				}
			} else {
				item = convertView;
			}

			if (item != null) {
				item.setTag(entry);
			}

			return item;
		}
	}

	/**
	 * Uses the same scan as the bottom bar: returns the first direct child of the menu container
	 * whose tag equals key, compared case-sensitively, or null.
	 */
	public final TopMenuItemView findMenuItem(String key) {
		if (StringUtils.isEmptyOrNullString(key)) {
			return null;
		}
		View menuItemContainer = findViewById(R.id.menu_item_container);
		if (menuItemContainer == null
				|| !(menuItemContainer instanceof ViewGroup)) {
			return null;
		}
		ViewGroup container = (ViewGroup) menuItemContainer;
		int count = container.getChildCount();
		int i = 0;
		while (i < count) {
			View child = container.getChildAt(i);
			if (child instanceof TopMenuItemView && child.getTag() != null
					&& child.getTag().equals(key)) {
				return (TopMenuItemView) child;
			}

			i++;
		}

		return null;
	}

	public void addOnAttachStateChangeListener(
			View_OnAttachStateChangeListener listener) {
		this.attachListeners.add(listener);
	}

	public void removeOnAttachStateChangeListener(
			View_OnAttachStateChangeListener listener) {
		this.attachListeners.remove(listener);
	}

	/**
	 * Calls super first, then notifies each listener with this view; detach follows the same
	 * order.
	 */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Iterator<View_OnAttachStateChangeListener> iterator = this.attachListeners
				.iterator();
		while (iterator.hasNext()) {
			View_OnAttachStateChangeListener listener = iterator
					.next();
			listener.onViewAttachedToWindow(this);
		}
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Iterator<View_OnAttachStateChangeListener> iterator = this.attachListeners
				.iterator();
		while (iterator.hasNext()) {
			View_OnAttachStateChangeListener listener = iterator
					.next();
			listener.onViewDetachedFromWindow(this);
		}
	}
}
