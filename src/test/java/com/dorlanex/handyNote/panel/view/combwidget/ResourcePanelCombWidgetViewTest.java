/*
 * Robolectric tests for the widget panel that places page widgets. One test opens the widget panel
 * from the bottom menu, taps its first item and checks that the clock widget's view is attached to
 * the page view. The other places the first two items of two tabs through
 * PageWidgets.insertWidget, then checks the placed widgets' resource ids in page order and that
 * the last, a combination widget, holds one calendar-day part showing today's day of the month.
 */
package com.dorlanex.handyNote.panel.view.combwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.panel.view.PanelSteps;
import com.dorlanex.handyNote.widget.Clock.ClockModel;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetModel;
import com.dorlanex.handyNote.widget.PageWidgets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ClockModelInterface;
import unnamed.PersistentObject;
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
		// The panel must have listed at least one widget before an item can be tapped.
		assertTrue(list.getChildCount() > 0);

		ClockModel clock = PanelSteps.tapFirstItem(editor, list, ClockModel.class);
		// A placed widget's view must be a direct child of the page view.
		assertEquals(ScreenManager.getPageView(), ((View) clock.getDefaultView()).getParent());
	}

	/** Each item of the time and calendar tabs places its widget; the second calendar shows today like the first. */
	@Test
	public void eachItemOfTheTimeAndCalendarTabsPlacesItsWidget() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Widgets");
		PageWidgets.insertWidget(editor, 0, 0);
		PageWidgets.insertWidget(editor, 0, 1);
		PageWidgets.insertWidget(editor, 1, 0);
		PageWidgets.insertWidget(editor, 1, 1);

		List<Object> placed = new ArrayList<Object>();
		PersistentObject last = null;
		// Only objects implementing ClockModelInterface are kept, in the page's object order, and
		// the last one is kept for the check on its parts below.
		for (PersistentObject o : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (!(o instanceof ClockModelInterface)) continue;
			placed.add(o.getProperty("widget_resource_id"));
			assertEquals(ScreenManager.getPageView(), ((View) ((BSControl) o).getDefaultView()).getParent());
			last = o;
		}
		// The resource ids must follow the insertion order above.
		assertEquals(Arrays.asList("time", "simpleTime", "calendar1", "calendar2"), placed);
		// The day of the month is turned into a string with no leading zero, for example "7".
		String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		List<String> days = new ArrayList<String>();
		// Only parts whose widget_type is calendar_day are collected; exactly one must exist, and
		// it must show today.
		for (PersistentObject part : ((CombinationWidgetModel) last).getObjectManager().getObjects()) {
			if ("calendar_day".equals(((BSControl) part).widget_type)) days.add(((BSControl) part).widget_value);
		}
		assertEquals(Arrays.asList(today), days);
	}
}
