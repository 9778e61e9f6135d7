package com.dorlanex.handyNote.widget.Clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetModel;

import java.time.Duration;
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
import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** Clock and calendar widgets from the widget panel show the current values and keep them when the page reopens. */
@RunWith(RobolectricTestRunner.class)
public class ClockAndCalendarWidgetTest {

	public static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Opens the widget panel from the bottom menu, picks the category tab and taps its widget at index. */
	public static void insertWidget(HandyNote editor, int tab, int index) throws Exception {
		View panel = editor.findViewById(R.id.panelView);
		// The menu item opens the widget panel, or closes it when it is already open.
		for (int i = 0; i < 2 && (panel.findViewById(R.id.tabs) == null || !panel.findViewById(R.id.tabs).isShown()); i++) {
			((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource_widget").performClick();
			settle();
		}
		((RadioGroup) panel.findViewById(R.id.tabs)).getChildAt(tab).performClick();
		settle();
		SelectionManagerTest.tap(editor.getWindow().getDecorView(), ((ViewGroup) panel.findViewById(R.id.list)).getChildAt(index));
		settle();
	}

	public static <T> T onPage(Class<T> type) {
		for (PersistentObject o : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (type.isInstance(o)) return type.cast(o);
		}
		return null;
	}

	@Test
	public void theCalendarShowsTodayAndTheClockNowAndBothKeepThem() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Widgets");
		insertWidget(editor, 0, 0);
		insertWidget(editor, 1, 0);
		Calendar now = Calendar.getInstance();

		ClockModel clock = onPage(ClockModel.class);
		assertTrue(((View) clock.getDefaultView()).getParent() == ScreenManager.getPageView());
		assertTrue(Math.abs(Long.parseLong(clock.clock_value) - now.getTimeInMillis()) < 120000);
		CombinationWidgetModel calendar = onPage(CombinationWidgetModel.class);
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
		ClockModel reopenedClock = onPage(ClockModel.class);
		assertNotNull(reopenedClock.getDefaultView());
		assertEquals(clock.clock_value, reopenedClock.clock_value);
		assertEquals("time", reopenedClock.widget_resource_id);
		CombinationWidgetModel reopened = onPage(CombinationWidgetModel.class);
		assertEquals(calendar.getValue(), reopened.getValue());
		assertEquals(8, reopened.getObjectManager().size());
	}
}
