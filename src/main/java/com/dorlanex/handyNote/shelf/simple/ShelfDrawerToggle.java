/*
 * Action bar drawer toggle that switches the shelf's main area when the drawer closes. The index
 * saved by the drawer click listener picks the fragment, the title, and whether the options menu
 * is rebuilt or cleared: 0 folder view with an empty fragment, 1 add-ons, 2 settings, 3 help, 4
 * about. Opening the drawer shows the shelf title and empties the menu; a close with no new pick
 * applies the last stored index again.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v4.widget.DrawerLayout;

import unnamed.StringUtils;
import unnamed.R;

final class ShelfDrawerToggle extends ActionBarDrawerToggle {
	final SimpleDocShelfActivity shelf;

	ShelfDrawerToggle(SimpleDocShelfActivity shelf, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.shelf = shelf;
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		// Any index outside 0 to 4 leaves content and title unchanged, and the menu stays empty
		// after onDrawerOpened cleared it.
		if (this.shelf.selectedDrawerItem == 0) {
			// The menu cleared by onDrawerOpened is refilled by calling onCreateOptionsMenu
			// directly on the stored optionsMenu.
			this.shelf.onCreateOptionsMenu(this.shelf.optionsMenu);
			if (StringUtils.isBlank(this.shelf.currentFolderName))
				this.shelf.getSupportActionBar().setTitle(R.string.shelf_title);
			else
				this.shelf.getSupportActionBar().setTitle(this.shelf.currentFolderName);
			// Item 0 puts an empty Fragment into the main layout and shows the folder name or the
			// shelf title.
			this.shelf.fragmentManager.beginTransaction().replace(R.id.simple_shelf_main_layout, new Fragment()).commit();
		} else if (this.shelf.selectedDrawerItem == 1) {
			this.shelf.getSupportActionBar().setTitle(R.string.add_ons);
			// Add-ons and settings clear the options menu; help and about build it again.
			this.shelf.optionsMenu.clear();
			this.shelf.fragmentManager.beginTransaction().replace(R.id.simple_shelf_main_layout, this.shelf.addOnsFragment).commit();
		} else if (this.shelf.selectedDrawerItem == 2) {
			this.shelf.fragmentManager.beginTransaction().replace(R.id.simple_shelf_main_layout, this.shelf.settingFragment).commit();
			this.shelf.getSupportActionBar().setTitle(R.string.setting);
			this.shelf.optionsMenu.clear();
		} else if (this.shelf.selectedDrawerItem == 3) {
			this.shelf.onCreateOptionsMenu(this.shelf.optionsMenu);
			this.shelf.getSupportActionBar().setTitle(R.string.help);
			this.shelf.fragmentManager.beginTransaction().replace(R.id.simple_shelf_main_layout, this.shelf.helpFragment).commit();
		} else if (this.shelf.selectedDrawerItem == 4) {
			this.shelf.getSupportActionBar().setTitle(R.string.about);
			this.shelf.onCreateOptionsMenu(this.shelf.optionsMenu);
			this.shelf.fragmentManager.beginTransaction().replace(R.id.simple_shelf_main_layout, this.shelf.aboutFragment).commit();
		}
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		String title = this.shelf.getResources().getString(R.string.shelf_title);
		this.shelf.getSupportActionBar().setTitle(title);
		// The menu comes back on close only for items 0, 3 and 4; items 1 and 2 clear it again.
		this.shelf.optionsMenu.clear();
	}
}
