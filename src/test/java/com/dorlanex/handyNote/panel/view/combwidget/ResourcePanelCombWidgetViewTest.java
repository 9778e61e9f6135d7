package com.dorlanex.handyNote.panel.view.combwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.panel.view.PanelSteps;
import com.dorlanex.handyNote.widget.Clock.ClockModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** The widget panel lists the page widgets by category; a tapped one lands on the page. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePanelCombWidgetViewTest {

	@Test
	public void aTappedWidgetLandsOnThePage() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Widgets");
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource_widget").performClick();
		SelectionManagerTest.idle();
		ViewGroup list = (ViewGroup) editor.findViewById(R.id.list);
		assertTrue(list.getChildCount() > 0);

		ClockModel clock = PanelSteps.tapFirstItem(editor, list, ClockModel.class);
		assertEquals(ScreenManager.getPageView(), ((View) clock.getDefaultView()).getParent());
	}
}
