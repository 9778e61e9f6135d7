/*
 * Covers the data screen opened from the shelf's import menu item. The main test runs a backup,
 * deletes the notebook, restores it, and uses the import button to reach HnfChooserActivity. Two
 * more tests cover cancelling a restore and the rate screen opening the store link. Backup and
 * restore disable their button while they run, so waitEnabled polls the button state as the signal
 * that the work ended.
 */
package com.dorlanex.handyNote.shelf.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.ProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivtyTest {
	/**
	 * Up to 6000 rounds of 10 ms sleep plus main-looper idling; on timeout it returns quietly and
	 * leaves the next assertion to fail.
	 */
	private static void waitEnabled(View button) throws InterruptedException {
		for (int i = 0; i < 6000 && !button.isEnabled(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void backupRestoreAndImportFromTheShelfMenu() throws Exception {
		ProcessStart.openDatabase();
		DocumentDao trip = SimpleDocShelfActivityTest.notebook("Trip");
		SimpleDocShelfActivity shelf = SimpleDocShelfActivityTest.launch();
		shadowOf(shelf).clickMenuItem(R.id.menu_import);
		Intent intent = shadowOf(shelf).getNextStartedActivity();
		SettingActivty data = Robolectric.buildActivity(SettingActivty.class, intent).setup().get();

		View backup = data.findViewById(R.id.backup);
		backup.performClick();
		waitEnabled(backup);
		// Deleting after the backup lets the later getById prove that the row came from the
		// restore.
		DocumentDao.delete(trip.sectionId);

		View restore = data.findViewById(R.id.restore);
		restore.performClick();
		// The restore asks first; the neutral button is the choice that goes ahead in this test.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitEnabled(restore);
		assertEquals("Trip", DocumentDao.getById(trip.sectionId).getName());

		data.findViewById(R.id.importdoc).performClick();
		// Import starts the chooser with ACTION_MAIN, and the data screen finishes itself.
		Intent chooser = shadowOf(data).getNextStartedActivity();
		assertEquals(HnfChooserActivity.class.getName(), chooser.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, chooser.getAction());
		assertTrue(data.isFinishing());
	}

	@Test
	public void cancellingRestoreLeavesTheButtonUsable() {
		ProcessStart.openDatabase();
		SettingActivty data = Robolectric.buildActivity(SettingActivty.class).setup().get();
		View restore = data.findViewById(R.id.restore);
		restore.performClick();
		// The negative button cancels, and the restore button must be enabled again afterwards
		// rather than left disabled by the click.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(restore.isEnabled());
	}

	@Test
	public void rateScreenOpensTheStorePage() {
		// The store link arrives in the RatingUrl extra and must be passed on unchanged as the
		// data of the VIEW intent.
		Intent intent = new Intent().putExtra("RatingUrl", "market://details?id=com.dorlanex.handyNote.main");
		RateActivty rate = Robolectric.buildActivity(RateActivty.class, intent).setup().get();
		rate.findViewById(R.id.rating_confirm).performClick();
		Intent store = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dorlanex.handyNote.main", store.getDataString());
		assertTrue(rate.isFinishing());
	}
}
