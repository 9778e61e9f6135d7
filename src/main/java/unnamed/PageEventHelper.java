/*
 * Launches the event screens of the app whose package PackageResolver builds from "pim", using
 * request codes 2022 and 2023. handleActivityResult applies the returned result to the event row
 * of the page in PageManager.current, writing a new event number or clearing it. selectedView is
 * static shared state, and every result resets it to null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dorlanex.handyNote.note.database.AlarmDao;
import com.dorlanex.handyNote.note.database.PageDao;

/**
 * Opens the PIM app's event screens for the current page and takes back what they report.
 * Picking an event answers request 2022, editing one request 2023 (HandyNote binds the event to
 * the page); the result codes 1001 to 1004 report changes made there, 1003 that the event was
 * deleted.
 */
public final class PageEventHelper {
	public static final int RESULT_DELETED = 1003;

	/** The view that was selected when the event detail was opened. */
	public static SelectableView selectedView;

	private PageEventHelper() {
	}

	/**
	 * Opens the event list to pick an event; false when the PIM app can't show it.
	 */
	public static boolean openEventList(Activity activity) {
		// ACTION_PICK with a directory MIME type asks for a choice from the event list, not a
		// single item.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setPackage(PackageResolver.buildAppPackage("pim"));
		intent.setType("vnd.android.cursor.dir/event");
		return start(activity, intent, 2022);
	}

	/**
	 * Opens the event with that number to edit it; false when the PIM app can't show it.
	 */
	public static boolean openEventDetail(Activity activity, long alarmNum) {
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setPackage(PackageResolver.buildAppPackage("pim"));
		intent.setType("vnd.android.cursor.item/event");
		// The event number goes in the "_id" long extra, the same key the result is read from.
		intent.putExtra("_id", alarmNum);
		return start(activity, intent, 2023);
	}

	private static boolean start(Activity activity, Intent intent, int requestCode) {
		if (activity == null) {
			return false;
		}
		try {
			activity.startActivityForResult(intent, requestCode);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A deleted event is unbound from the current page; any other report with an event number
	 * binds that number.
	 */
	public static void handleActivityResult(Activity activity, Intent intent, int resultCode) {
		// Cleared on every result, before any of the early returns.
		selectedView = null;
		if (PageManager.current == null) {
			return;
		}
		PageDao page = PageManager.current.page;
		if (page == null) {
			return;
		}
		AlarmDao event = AlarmDao.getPageEventByPageId(page.getPageId());
		if (event == null) {
			// Without an existing event row for the page nothing is written; a result never
			// creates a row.
			return;
		}
		if (resultCode == RESULT_DELETED) {
			event.setAlarmNum(0);
			event.update();
		} else if (intent != null && intent.getExtras() != null) {
			long id = intent.getExtras().getLong("_id", -1);
			// -1 is the default when the extra is missing, so a reply with no event number leaves
			// the row unchanged. Every result code other than 1003 takes this path.
			if (id != -1) {
				event.setAlarmNum(id);
				event.update();
			}
		}
	}
}
