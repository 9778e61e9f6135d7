/*
 * Places clock and calendar widgets from the widget panel and checks both their stored values and,
 * with native graphics, the pixels they draw. The tests open a widget's settings from its menu,
 * pick a time or date in the platform dialogs and may tap the single background preview. They then
 * reopen the notebook, render the whole window into a bitmap and compare chosen pixels with pixels
 * of pictures in the symbol folder. Clock positions are computed from an angle and radius around
 * the clock view's centre, and the calendar's eight parts are matched by their widget type.
 */
package com.dorlanex.handyNote.widget.Clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.panel.view.PanelSteps;
import com.dorlanex.handyNote.panel.view.PanelView;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetModel;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PersistentObject;
import unnamed.R;
import unnamed.ScreenManager;

/** Clock and calendar widgets from the widget panel show the current values and keep them when the page reopens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ClockAndCalendarWidgetTest {

	@Test
	public void theCalendarShowsTodayAndTheClockNowAndBothKeepThem() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Widgets");
		PageWidgets.insertWidget(editor, 0, 0);
		PageWidgets.insertWidget(editor, 1, 0);
		Calendar now = Calendar.getInstance();

		ClockModel clock = PageWidgets.onPage(ClockModel.class);
		assertTrue(((View) clock.getDefaultView()).getParent() == ScreenManager.getPageView());
		// The stored clock value is read as milliseconds since the epoch and must be within two
		// minutes (120000 ms) of the time the test took.
		assertTrue(Math.abs(Long.parseLong(clock.clock_value) - now.getTimeInMillis()) < 120000);
		CombinationWidgetModel calendar = PageWidgets.onPage(CombinationWidgetModel.class);
		Map<String, String> parts = new HashMap<String, String>();
		// Collects each part's type and value; every object the calendar's manager holds is
		// treated as a BSControl.
		for (PersistentObject o : calendar.getObjectManager().getObjects()) {
			parts.put(((BSControl) o).widget_type, ((BSControl) o).widget_value);
		}
		assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), parts.get("calendar_day"));
		assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), parts.get("calendar_month"));
		// MONTH is zero-based, hence the + 1; year_4 holds the last digit of the year, so for 2029
		// it is 2029 % 10 = 9.
		assertEquals(String.valueOf(now.get(Calendar.YEAR) % 10), parts.get("calendar_year_4"));

		// After reopening, fresh model objects are read back and must carry the values saved
		// before.
		HandyNoteTest.reopen();
		ClockModel reopenedClock = PageWidgets.onPage(ClockModel.class);
		assertNotNull(reopenedClock.getDefaultView());
		assertEquals(clock.clock_value, reopenedClock.clock_value);
		assertEquals("time", reopenedClock.widget_resource_id);
		CombinationWidgetModel reopened = PageWidgets.onPage(CombinationWidgetModel.class);
		assertEquals(calendar.getValue(), reopened.getValue());
		// Eight parts, one for each PARTS entry.
		assertEquals(8, reopened.getObjectManager().size());
	}

	/** Robolectric's native graphics hang or abort when threads make their first file decode at once, as the clock's loaders do. */
	@Before
	public void firstDecodeOnTheMainThread() throws Exception {
		// Writes a 1 × 1 PNG to a temp file and decodes it here, so the first decode is done
		// before any test body starts.
		File png = File.createTempFile("first", ".png");
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
		BitmapFactory.decodeFile(png.getPath());
	}

	/** The clock set to 18:20 from its settings shows its dial and hands; at 09:00 they move; the tapped preview's dial stays. */
	@Test
	public void theClockShowsItsHandsAtTheTimeSetAndKeepsTheDialPicked() throws Exception {
		PanelSteps.startWithStorage();
		// Tab 0 places the clock, and its settings set it to 18:20.
		pickTime(openSettings(HandyNoteTest.openNewNotebook("Clock face"), 0, ClockModel.class), 18, 20);
		Bitmap page = reopened();
		View clock = (View) PageWidgets.onPage(ClockModel.class).getDefaultView();
		// At 18:20 the minute hand points at 20 × 6 = 120 degrees and the hour hand at 6 × 30 + 20
		// × 0.5 = 190 degrees. Probing 45 degrees at radius 45 misses both hands, so the dial
		// shows there. Each screen pixel is compared with a fixed pixel of the named picture.
		assertEquals(picture("widget/time/public/dial.png", 64, 64), onClock(page, clock, 45, 45));
		assertEquals(picture("widget/time/public/minute.png", 64, 20), onClock(page, clock, 120, 45));
		assertEquals(picture("widget/time/public/hour.png", 64, 46), onClock(page, clock, 190, 25));

		// Tab -1 skips placing, so the clock already on the page is reused.
		View settings = openSettings(HandyNoteTest.controller.get(), -1, ClockModel.class);
		pickTime(settings, 9, 0);
		tapThePreview(settings);
		page = reopened();
		ClockModel kept = PageWidgets.onPage(ClockModel.class);
		clock = (View) kept.getDefaultView();
		assertEquals("2", kept.widget_resource_type);
		assertEquals(9, kept.getTime().getHour());
		assertEquals(0, kept.getTime().getMinute());
		// At 09:00 the minute hand is at 0 degrees and the hour hand at 270, so 120 degrees now
		// shows the dial too. Both dial pixels come from folder 2, the background picked by the
		// tap.
		assertEquals(picture("widget/time/2/dial.png", 64, 64), onClock(page, clock, 45, 45));
		assertEquals(picture("widget/time/2/dial.png", 64, 64), onClock(page, clock, 120, 45));
		assertEquals(picture("widget/time/public/minute.png", 64, 20), onClock(page, clock, 0, 45));
		assertEquals(picture("widget/time/public/hour.png", 64, 46), onClock(page, clock, 270, 25));
	}

	/** The calendar set to 2 Nov 2029 shows its background and each part's picture; 14 Dec 2026 and the tapped background differ and stay. */
	@Test
	public void theCalendarShowsThePicturesOfTheDateSetAndKeepsTheBackgroundPicked() throws Exception {
		PanelSteps.startWithStorage();
		// Tab 1 places the calendar; November is passed as Calendar's zero-based constant.
		pickDate(openSettings(HandyNoteTest.openNewNotebook("Calendar face"), 1, CombinationWidgetModel.class), 2029, Calendar.NOVEMBER, 2);
		assertParts(reopened(), "public/bg1", "2", "mb", "week6", "2", "0", "2", "9");

		View settings = openSettings(HandyNoteTest.controller.get(), -1, CombinationWidgetModel.class);
		pickDate(settings, 2026, Calendar.DECEMBER, 14);
		tapThePreview(settings);
		// For 14 Dec 2026 the expected pictures are day "14", month "mc" and year digits 2, 0, 2,
		// 6, with the background now taken from folder 2.
		Map<String, String> stored = assertParts(reopened(), "2/bg1", "14", "mc", "week2", "2", "0", "2", "6");
		assertEquals("2", PageWidgets.onPage(CombinationWidgetModel.class).widget_resource_type);
		assertEquals("14", stored.get("calendar_day"));
		// December is 11 in Calendar's zero-based months and is stored as 11 + 1 = 12.
		assertEquals("12", stored.get("calendar_month"));
		assertEquals("6", stored.get("calendar_year_4"));
	}

	/** Places the widget from the panel's tab (none: it is on the page), then runs its menu's "setting". */
	static View openSettings(HandyNote editor, int tab, Class<?> type) throws Exception {
		// A tab of 0 or more places the widget from that panel tab and closes the panel; a
		// negative tab reuses the widget already on the page.
		if (tab >= 0) {
			PageWidgets.insertWidget(editor, tab, 0);
			editor.findViewById(R.id.panel_close).performClick();
			PageWidgets.settle();
		}
		// The clock and the calendar both use this same menu item id.
		PageWidgets.runMenuItem(editor.getWindow().getDecorView(), (View) ((BSControl) PageWidgets.onPage(type)).getDefaultView(),
				"simple_menu_combinationwidget_setting");
		// The settings open as the panel's current view, which the pick and tap helpers search by
		// id.
		return ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView();
	}

	static void pickTime(View settings, int hour, int minute) throws Exception {
		settings.findViewById(R.id.time).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The positive button confirms the time, and settle lets the widget apply it before the
		// caller goes on.
		time.updateTime(hour, minute);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PageWidgets.settle();
	}

	static void pickDate(View settings, int year, int month, int day) throws Exception {
		settings.findViewById(R.id.date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(year, month, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PageWidgets.settle();
	}

	/** The settings list one background preview, with its picture; the user taps it. */
	static void tapThePreview(View settings) throws Exception {
		ViewGroup previews = (ViewGroup) settings.findViewById(R.id.bg_setting_container);
		// Exactly one preview must be listed, and it must already have its image.
		assertEquals(1, previews.getChildCount());
		assertNotNull(((ImageView) previews.getChildAt(0)).getDrawable());
		PageWidgets.tap(settings.getRootView(), previews.getChildAt(0));
	}

	/** Leaves the notebook and opens it again, which also closes its panels and drops the selection; the screen as shown. */
	static Bitmap reopened() throws Exception {
		HandyNoteTest.reopen();
		PageWidgets.settle();
		View root = HandyNoteTest.controller.get().getWindow().getDecorView();
		// Draws the whole decor view into an ARGB bitmap of its size; the pixels are in window
		// coordinates, which is why callers use getLocationInWindow.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		return shot;
	}

	/** The screen's pixel at that many degrees clockwise from twelve and that far from the clock's centre. */
	static int onClock(Bitmap page, View clock, int degrees, int radius) {
		int[] at = new int[2];
		clock.getLocationInWindow(at);
		double a = Math.toRadians(degrees);
		// x adds radius × sin and y subtracts radius × cos because screen y grows downward: 0
		// degrees at radius 45 is 45 px above the centre, and 90 degrees is 45 px to its right.
		return page.getPixel(at[0] + clock.getWidth() / 2 + (int) Math.round(radius * Math.sin(a)),
				at[1] + clock.getHeight() / 2 - (int) Math.round(radius * Math.cos(a)));
	}

	/** A pixel of the symbol folder's picture. */
	static int picture(String file, int x, int y) {
		// The path is relative to the symbol folder; the picture is decoded on each call.
		return BitmapFactory.decodeFile(Paths.symbolPath() + file).getPixel(x, y);
	}

	/**
	 * The order matters: assertParts takes its pictures in this order and treats index 0, the
	 * background, differently.
	 */
	static final String[] PARTS = { "calendar_bg", "calendar_day", "calendar_month", "calendar_week", "calendar_year_1", "calendar_year_2",
			"calendar_year_3", "calendar_year_4" };

	/** Each part of the calendar on the screen shows its picture's middle (the background its corner); returns the parts' stored values. */
	static Map<String, String> assertParts(Bitmap page, String... pictures) {
		Map<String, String> stored = new HashMap<String, String>();
		for (PersistentObject o : PageWidgets.onPage(CombinationWidgetModel.class).getObjectManager().getObjects()) {
			BSControl part = (BSControl) o;
			// A type not in PARTS gives -1 here and makes pictures[i] throw, so every part's type
			// must be listed.
			int i = Arrays.asList(PARTS).indexOf(part.widget_type);
			// The background's argument includes its own folder, such as "public/bg1" or "2/bg1",
			// under calendar1; every other part's picture is read from calendar1/public.
			Bitmap picture = BitmapFactory.decodeFile(Paths.symbolPath() + "widget/calendar1/" + (i == 0 ? "" : "public/") + pictures[i] + ".png");
			View view = (View) part.getDefaultView();
			int[] at = new int[2];
			view.getLocationInWindow(at);
			// The part's type is the failure message, so a mismatch names the part that drew
			// wrongly.
			assertEquals(part.widget_type, i == 0 ? picture.getPixel(4, 4) : picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2),
					i == 0 ? page.getPixel(at[0] + 4, at[1] + 4) : page.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
			stored.put(part.widget_type, part.widget_value);
		}
		return stored;
	}
}
