/*
 * Abstract base for the shelf screen. It publishes the most recently created or resumed instance
 * in a static field and reapplies the app locale on resume and on configuration changes. It also
 * tracks an integer mode next to abstract operations that subclasses implement to list, add,
 * remove and refresh section items, switch edit mode and handle back presses.
 */
package com.dorlanex.handyNote.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;

import unnamed.DragController;
import unnamed.LocaleUtil;
import unnamed.NoteIntents;
import unnamed.ShelfDisplayMode;

public abstract class ShelfMainActivity extends SherlockFragmentActivity {
	/**
	 * Set in onCreate and again in onResume, so it points at whichever shelf was last shown;
	 * nothing here clears it.
	 */
	public static ShelfMainActivity currentInstance = null;
	public ViewGroup container;
	public DragController shelfHolder;

	public ShelfDisplayMode displayMode = ShelfDisplayMode.BOOK_SHELF_GRIDVIEW_DISPLAY;
	/**
	 * -1 means no mode. isActive is true for any positive value, and the isModeX checks test the
	 * values 1 to 5.
	 */
	public int mode = -1;
	public final void reset(){
		mode = -1;
	}
	public final boolean isActive(){
		return mode > 0;
	}

	public final boolean isModeOne(){
		return mode == 1;
	}
	public final boolean isModeTwo(){
		return mode == 2;
	}
	public final boolean isModeFive() {
		return mode == 5;
	}
	public final boolean isModeThree(){
		return mode == 3;
	}
	public final boolean isModeFour(){
		return mode == 4;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentInstance = this;
	}

	@Override
	public void onResume() {
		super.onResume();
		currentInstance = this;
		// Reapplied each time the screen returns to the foreground, as well as after configuration
		// changes.
		LocaleUtil.applyLocale(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LocaleUtil.applyLocale(this);
	}

	public abstract void setTitle(String str);

	public abstract void setItems(
			ArrayList<NoteIntents.SectionQuery.SectionInfo> items);

	public abstract void addItem(NoteIntents.SectionQuery.SectionInfo item);

	public abstract void addItemChecked(
			NoteIntents.SectionQuery.SectionInfo item, boolean isLast);

	public abstract void setEditMode(boolean bEdit);

	public abstract void removeTitle(String title);

	public abstract void removeItems(
			ArrayList<NoteIntents.SectionQuery.SectionInfo> list);

	public abstract void removeItem(NoteIntents.SectionQuery.SectionInfo item);

	public abstract boolean containsName(String name);

	public abstract void reload();
	public abstract void refresh();
	public abstract void refreshView();
	public abstract boolean isEditing();

	public abstract boolean isSelectAll();

	public abstract void onBackPressedAction();
}
