/*
 * Covers the shelf's folder features on a running SimpleDocShelfActivity. The password folder
 * takes a password through SetPasswordActivity and receives a notebook through the long-press
 * menu. It opens only after VerifiPasswordActivity accepts the password. Ordinary folders, created
 * from the menu, take ticked notebooks through Move to and give them back through Move out of
 * folder. Each test sets shelf for the helpers to read, and runForResult runs a started screen and
 * feeds its result back to the shelf by hand.
 */
package com.dorlanex.handyNote.shelf.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.TreeSet;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;
import com.dorlanex.handyNote.note.database.ProcessStart;
import com.dorlanex.handyNote.shelf.simple.signature.SetPasswordActivity;
import com.dorlanex.handyNote.shelf.simple.signature.VerifiPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.NoteIntents;
import unnamed.R;
import unnamed.SignatureStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2000dp")
public class ShelfFolderTest {
	/**
	 * Set at the start of each test; idOf, runForResult, listed and tap all read it.
	 */
	private SimpleDocShelfActivity shelf;

	/**
	 * Searches displayItems in order and returns the section id of the first item with this name,
	 * or null.
	 */
	private String idOf(String name) {
		for (NoteIntents.SectionQuery.SectionInfo item : shelf.displayItems)
			if (name.equals(item.name))
				return item.sectionId;
		return null;
	}

	/** Runs a started screen for a result and hands the result back to the shelf. */
	private Activity runForResult(Class<? extends Activity> screenClass, String password) {
		// Takes the shelf's latest start-for-result and checks it targets the expected screen.
		Intent started = shadowOf(shelf).getNextStartedActivityForResult().intent;
		assertEquals(screenClass.getName(), started.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(screenClass, started).setup().get();
		// Fills whichever password fields the screen has with the same text, so one helper serves
		// setting, verifying and clearing.
		for (int id : new int[] { R.id.newpassword, R.id.confirmpassword, R.id.oldpassword })
			if (screen.findViewById(id) != null)
				((EditText) screen.findViewById(id)).setText(password);
		screen.findViewById(R.id.dialog_ok).performClick();
		// Only a finished screen hands a result back; a wrong password keeps it open, so nothing
		// reaches the shelf.
		if (screen.isFinishing())
			shadowOf(shelf).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// The shelf may reload after the result, so the helper waits before the caller reads it.
		SimpleDocShelfActivityTest.waitLoaded(shelf);
		return screen;
	}

	@Test
	public void thePasswordFolderOpensOnlyWithItsPassword() {
		ProcessStart.openDatabase();
		DocumentDao trip = SimpleDocShelfActivityTest.notebook("Trip");
		shelf = SimpleDocShelfActivityTest.launch();

		// a password for the password folder, and the notebook locked into it
		SimpleDocShelfActivityTest.pickAction(shelf, PasswordFolderBean.SETIONID, 0);
		runForResult(SetPasswordActivity.class, "secret");
		// Row 4 of the notebook menu moves the notebook into the password folder, as the parentId
		// check confirms.
		SimpleDocShelfActivityTest.pickAction(shelf, trip.sectionId, 4);
		SimpleDocShelfActivityTest.waitLoaded(shelf);
		assertEquals(PasswordFolderBean.SETIONID, DocumentDao.getById(trip.sectionId).parentId);

		// the folder opens only with the right password
		SimpleDocShelfActivityTest.itemView(shelf.docGridView, PasswordFolderBean.SETIONID).performClick();
		Activity wrong = runForResult(VerifiPasswordActivity.class, "guess");
		// A wrong password leaves the verify screen open with an error toast.
		assertTrue(!wrong.isFinishing());
		assertEquals(shelf.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
		SimpleDocShelfActivityTest.itemView(shelf.docGridView, PasswordFolderBean.SETIONID).performClick();
		runForResult(VerifiPasswordActivity.class, "secret");
		// The right password opens the folder: currentFolderId switches to it and only Trip is
		// listed.
		assertEquals(PasswordFolderBean.SETIONID, shelf.currentFolderId);
		assertEquals("[Trip]", SimpleDocShelfActivityTest.names(shelf).toString());

		// clearing the password asks for it first, then removes it
		shelf.findViewById(R.id.unPass).performClick();
		runForResult(VerifiPasswordActivity.class, "secret");
		assertEquals(shelf.getString(R.string.signature_start_delete_success), ShadowToast.getTextOfLatestToast());
		// Removing the folder password also clears the stored signature.
		assertFalse(SignatureStore.hasSignature(shelf));
	}

	/** What the shelf lists, in name order. */
	private String listed() {
		// TreeSet sorts and drops duplicates, so the expected strings are written in name order.
		return new TreeSet<String>(SimpleDocShelfActivityTest.names(shelf)).toString();
	}

	private void tap(String sectionId) {
		// Taps an item and waits for the reload; depending on the mode, the tap opens a notebook,
		// ticks it or chooses the move target.
		SimpleDocShelfActivityTest.itemView(shelf.docGridView, sectionId).performClick();
		SimpleDocShelfActivityTest.waitLoaded(shelf);
	}

	@Test
	public void moveToPutsTheTickedNotebooksIntoTheFolderTappedNext() {
		ProcessStart.openDatabase();
		String apfel = SimpleDocShelfActivityTest.notebook("Apfel").sectionId;
		SimpleDocShelfActivityTest.notebook("Birne");
		String kirsche = SimpleDocShelfActivityTest.notebook("Kirsche").sectionId;
		shelf = SimpleDocShelfActivityTest.launch();
		shadowOf(shelf).clickMenuItem(R.id.menu_new_folder);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Rezepte");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		SimpleDocShelfActivityTest.waitLoaded(shelf);
		// The folder's id is looked up by name once the shelf has reloaded.
		String rezepte = idOf("Rezepte");

		// Move to with nothing ticked: the tap on the folder moves nothing
		shadowOf(shelf).clickMenuItem(R.id.menu_mark);
		shadowOf(shelf).clickMenuItem(R.id.menu_move);
		tap(rezepte);
		assertEquals("[Apfel, Birne, Kirsche, Rezepte]", listed());

		// edit mode, tick Apfel and Kirsche, Move to, tap Rezepte
		shadowOf(shelf).clickMenuItem(R.id.menu_mark);
		// The title is compared with English text, so the test relies on the default locale's
		// strings.
		assertEquals("Move to", shelf.optionsMenu.findItem(R.id.menu_move).getTitle().toString());
		tap(apfel);
		tap(kirsche);
		shadowOf(shelf).clickMenuItem(R.id.menu_move);
		// After Move, the action bar title asks for the destination.
		assertEquals(shelf.getString(R.string.actionMode_title_move_doc), shelf.getSupportActionBar().getTitle());
		tap(rezepte);
		// Apfel and Kirsche have left the top level, and Kirsche's parentId now points at the
		// folder.
		assertEquals("[Birne, Rezepte]", listed());
		assertEquals(rezepte, DocumentDao.getById(kirsche).parentId);

		// the folder holds them; "Move out of folder" brings Apfel back
		tap(rezepte);
		assertEquals("[Apfel, Kirsche]", listed());
		// Inside a folder, row 5 is Move out of folder.
		SimpleDocShelfActivityTest.pickAction(shelf, apfel, 5);
		SimpleDocShelfActivityTest.waitLoaded(shelf);
		assertEquals("[Kirsche]", listed());
		// Back leaves the folder; Apfel is at the top level again and Kirsche stays inside.
		shelf.onBackPressed();
		SimpleDocShelfActivityTest.waitLoaded(shelf);
		assertEquals("[Apfel, Birne, Rezepte]", listed());
	}
}
