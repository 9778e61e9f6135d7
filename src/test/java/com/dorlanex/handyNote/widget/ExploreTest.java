package com.dorlanex.handyNote.widget;

import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.panel.view.PanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
	static void dump(View v, String ind) {
		System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility()+ (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	@Test
	public void explore() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("W");
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource_widget").performClick();
		for (int i = 0; i < 20; i++) SelectionManagerTest.idle();
		PanelView panel = (PanelView) editor.findViewById(R.id.panelView);
		dump(panel, "");
		View page = (View) ScreenManager.getPageView();
		dump(page, "P ");
	}
}
