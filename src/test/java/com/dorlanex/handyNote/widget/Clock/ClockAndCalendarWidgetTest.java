package com.dorlanex.handyNote.widget.Clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.panel.view.PanelView;
import com.dorlanex.handyNote.panel.view.combwidget.CombWidgetSettingCalendarView;
import com.dorlanex.handyNote.panel.view.combwidget.CombWidgetSettingTimeView;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetModel;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PersistentObject;
import unnamed.R;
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

		HandyNoteTest.reopen();
		ClockModel reopenedClock = PageWidgets.onPage(ClockModel.class);
		assertNotNull(reopenedClock.getDefaultView());
		assertEquals(clock.clock_value, reopenedClock.clock_value);
		assertEquals("time", reopenedClock.widget_resource_id);
		CombinationWidgetModel reopened = PageWidgets.onPage(CombinationWidgetModel.class);
		assertEquals(calendar.getValue(), reopened.getValue());
		assertEquals(8, reopened.getObjectManager().size());
	}

	/** The clock's and the calendar's "setting" menu items open their settings; a time and a date picked there stay on the widgets. */
	@Test
	public void settingsFromTheMenusSetTheClocksTimeAndTheCalendarsDate() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Settings");
		View root = editor.getWindow().getDecorView();
		PanelView panel = (PanelView) editor.findViewById(R.id.panelView);
		PageWidgets.insertWidget(editor, 0, 0);
		editor.findViewById(R.id.panel_close).performClick();
		PageWidgets.settle();
		PageWidgets.runMenuItem(root, (View) PageWidgets.onPage(ClockModel.class).getDefaultView(), "simple_menu_combinationwidget_setting");
		assertTrue(panel.getCurrentPanelView() instanceof CombWidgetSettingTimeView);
		panel.getCurrentPanelView().findViewById(R.id.time).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(7, 45);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PageWidgets.settle();

		// The calendar lands over the clock.
		PageWidgets.insertWidget(editor, 1, 0);
		editor.findViewById(R.id.panel_close).performClick();
		PageWidgets.settle();
		PageWidgets.runMenuItem(root, (View) PageWidgets.onPage(CombinationWidgetModel.class).getDefaultView(), "simple_menu_combinationwidget_setting");
		assertTrue(panel.getCurrentPanelView() instanceof CombWidgetSettingCalendarView);
		panel.getCurrentPanelView().findViewById(R.id.date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2031, Calendar.MARCH, 9);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PageWidgets.settle();

		HandyNoteTest.reopen();
		// the hands are drawn from the view's time
		Calendar shown = ((ClockView) PageWidgets.onPage(ClockModel.class).getDefaultView()).time.getCalendar();
		assertEquals(7, shown.get(Calendar.HOUR_OF_DAY));
		assertEquals(45, shown.get(Calendar.MINUTE));
		Map<String, HandyNoteIconObject> parts = new HashMap<String, HandyNoteIconObject>();
		for (PersistentObject o : PageWidgets.onPage(CombinationWidgetModel.class).getObjectManager().getObjects()) {
			parts.put(((BSControl) o).widget_type, (HandyNoteIconObject) o);
		}
		assertEquals("9", parts.get("calendar_day").widget_value);
		assertTrue(parts.get("calendar_day").iconName.endsWith("/9.png"));
		assertEquals("3", parts.get("calendar_month").widget_value);
		assertEquals("1", parts.get("calendar_year_4").widget_value);
	}
}
