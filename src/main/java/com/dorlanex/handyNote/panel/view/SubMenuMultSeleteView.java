/*
 * Toolbar shown while several items are selected. After inflation it finds its buttons and wires
 * them to actions: the group button runs a CombinationAction directly, while the align and
 * distribution buttons each build a list of MenuEntry items and pass it to
 * MenuPopupManager.showMenu with the pressed button. A public static instance field tracks the
 * live view. Both constructors and attachment set it, and detachment first dismisses the popup
 * manager's popup, then clears the field only when it still points to this view.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlanex.handyNote.page.view.MenuItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlignMenu.AlignBottomAction;
import unnamed.AlignMenu.AlignCenterHorizontalAction;
import unnamed.AlignMenu.AlignCenterVerticalAction;
import unnamed.AlignMenu.AlignHorizontalAction;
import unnamed.AlignMenu.AlignLeftAction;
import unnamed.AlignMenu.AlignRightAction;
import unnamed.AlignMenu.AlignTopAction;
import unnamed.AlignMenu.AlignVerticalAction;
import unnamed.AlignMenu.CombinationAction;
import unnamed.MenuItemRegistry;
import unnamed.MenuPopupManager;
import unnamed.TipManager;
import unnamed.R;

public class SubMenuMultSeleteView extends LinearLayout {
	LinearLayout leftToolbar;
	LinearLayout rightToolbar;
	View groupButton;
	View helpButton;
	MenuItemView alignButton;
	MenuItemView distributionButton;
	/**
	 * Set by both constructors and by onAttachedToWindow, and cleared in onDetachedFromWindow, so
	 * it is null once the last view to claim it has detached.
	 */
	public static SubMenuMultSeleteView instance;

	public SubMenuMultSeleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	public SubMenuMultSeleteView(Context context) {
		super(context);
		instance = this;
	}

	@Override
	protected void onAttachedToWindow() {
		instance = this;
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The popup manager is told to dismiss before the toolbar leaves the window, so an align
		// or distribution menu shown from it does not stay open after it.
		MenuPopupManager.getInstance().dismiss();
		// Clears the shared reference only if it still points here, so a newer instance that
		// already replaced it is not wiped when an older one detaches.
		if (instance != null && this == instance)
			instance = null;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftToolbar = (LinearLayout) findViewById(R.id.sub_toolbar_left);
		rightToolbar = (LinearLayout) findViewById(R.id.sub_toolbar_right);
		helpButton = findViewById(R.id.help);
		// Each button is looked up by id and may be absent from a given layout; a missing one is
		// simply left without a listener.
		if (helpButton != null) {
			helpButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tip is enabled before it is requested, then shown against the clicked
					// view with a delay of 0.
					TipManager.getInstance().enableTip(
							"tip_mult_select");
					TipManager.getInstance().showTipDelayed(
							"tip_mult_select", v,
							0L);

				}
			});
		}
		groupButton = findViewById(R.id.group);
		alignButton = (MenuItemView) findViewById(R.id.align);
		distributionButton = (MenuItemView) findViewById(R.id.dstribution);
		if (groupButton != null) {
			groupButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new CombinationAction is created and executed on every press, so no action
					// object is carried between clicks.
					new CombinationAction().execute();
				}
			});
		}

		if (alignButton != null) {
			alignButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The list is rebuilt on each click with six entries in this order: left,
					// right, top, bottom, center horizontal, center vertical. Each entry pairs an
					// icon, a title and a fresh action instance.
					List<MenuItemRegistry.MenuEntry> menus = new ArrayList<MenuItemRegistry.MenuEntry>();
					MenuItemRegistry.MenuEntry entry = new MenuItemRegistry.MenuEntry();
					entry.iconResId = R.drawable.menu_align_left;
					entry.titleResId = R.string.group_align_left;
					entry.action = new AlignLeftAction();
					menus.add(entry);
					entry = new MenuItemRegistry.MenuEntry();
					entry.iconResId = R.drawable.menu_align_right;
					entry.titleResId = R.string.group_align_right;
					entry.action = new AlignRightAction();
					menus.add(entry);

					entry = new MenuItemRegistry.MenuEntry();
					entry.iconResId = R.drawable.menu_align_top;
					entry.titleResId = R.string.group_align_top;
					entry.action = new AlignTopAction();
					menus.add(entry);
					entry = new MenuItemRegistry.MenuEntry();
					entry.iconResId = R.drawable.menu_align_bottom;
					entry.titleResId = R.string.group_align_bottom;
					entry.action = new AlignBottomAction();
					menus.add(entry);
					entry = new MenuItemRegistry.MenuEntry();
					entry.iconResId = R.drawable.menu_center_horizontal;
					entry.titleResId = R.string.group_align_center_horizonta;
					entry.action = new AlignCenterHorizontalAction();
					menus.add(entry);
					entry = new MenuItemRegistry.MenuEntry();
					entry.iconResId = R.drawable.menu_center_vertical;
					entry.titleResId = R.string.group_align_center_vertical;
					entry.action = new AlignCenterVerticalAction();
					menus.add(entry);
					// alignButton is passed along with the context and the list, tying the menu to
					// the button that opened it.
					MenuPopupManager.showMenu(v.getContext(), menus,
							alignButton);
				}
			});
		}
		if (distributionButton != null) {
			distributionButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Two entries, horizontal then vertical, backed by AlignHorizontalAction and
					// AlignVerticalAction. They are shown the same way as the align menu but with
					// distributionButton passed instead.
					List<MenuItemRegistry.MenuEntry> menus = new ArrayList<MenuItemRegistry.MenuEntry>();
					MenuItemRegistry.MenuEntry entry = new MenuItemRegistry.MenuEntry();
					entry.iconResId = R.drawable.menu_horizontal;
					entry.titleResId = R.string.group_horizontal;
					entry.action = new AlignHorizontalAction();
					menus.add(entry);
					entry = new MenuItemRegistry.MenuEntry();
					entry.iconResId = R.drawable.menu_vertical;
					entry.titleResId = R.string.group_vertical;
					entry.action = new AlignVerticalAction();
					menus.add(entry);
					MenuPopupManager.showMenu(v.getContext(), menus,
							distributionButton);
				}
			});
		}
	}
}
