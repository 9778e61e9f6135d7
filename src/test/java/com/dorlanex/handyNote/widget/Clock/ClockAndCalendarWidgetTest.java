package com.dorlanex.handyNote.widget.Clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetModel;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NoteIntents;
import unnamed.PageManager;
import unnamed.PersistentObject;
import unnamed.ScreenManager;

/** Clock and calendar widgets from the widget panel show the current values and keep them when the page reopens. */
@RunWith(RobolectricTestRunner.class)
public class ClockAndCalendarWidgetTest {

	@Test
	public void theCalendarShowsTodayAndTheClockNowAndBothKeepThem() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Widgets");
		PageWidgets.insertWidget(editor, 0, 0);
		PageWidgets.insertWidget(editor, 1, 0);
		Calendar now = Calendar.getInstance();

		ClockModel clock = PageWidgets.onPage(ClockModel.class);
		assertTrue(((View) clock.getDefaultView()).getParent() == ScreenManager.getPageView());
		assertTrue(Math.abs(Long.parseLong(clock.clock_value) - now.getTimeInMillis()) < 120000);
		CombinationWidgetModel calendar = PageWidgets.onPage(CombinationWidgetModel.class);
		Map<String, String> parts = new HashMap<String, String>();
		for (PersistentObject o : calendar.getObjectManager().getObjects()) {
			parts.put(((BSControl) o).widget_type, ((BSControl) o).widget_value);
		}
		assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), parts.get("calendar_day"));
		assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), parts.get("calendar_month"));
		assertEquals(String.valueOf(now.get(Calendar.YEAR) % 10), parts.get("calendar_year_4"));

		String docId = PageManager.current.document.getSectionId();
		HandyNoteTest.controller.pause().stop().destroy();
		Application app = RuntimeEnvironment.getApplication();
		NoteIntents.openDocument(app, docId);
		HandyNoteTest.start(shadowOf(app).getNextStartedActivity());
		ClockModel reopenedClock = PageWidgets.onPage(ClockModel.class);
		assertNotNull(reopenedClock.getDefaultView());
		assertEquals(clock.clock_value, reopenedClock.clock_value);
		assertEquals("time", reopenedClock.widget_resource_id);
		CombinationWidgetModel reopened = PageWidgets.onPage(CombinationWidgetModel.class);
		assertEquals(calendar.getValue(), reopened.getValue());
		assertEquals(8, reopened.getObjectManager().size());
	}
}
