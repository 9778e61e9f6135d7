/*
 * Registers the PIM companion app, inserts the contact card (tab 3, item 0), and answers the
 * activity the editor started for a result with a picked contact. The card's fields are read after
 * `receiveResult` hands that result to the editor.
 */
package com.dorlanex.handyNote.widget.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.resource.pim.ContactInformationModel;
import com.dorlanex.handyNote.widget.PageWidgets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ScreenManager;

/** A contact card from the widget panel takes the contact that the PIM companion app hands back. */
@RunWith(RobolectricTestRunner.class)
public class ContactWidgetTest {

	@Test
	public void theContactCardShowsTheContactPickedInThePimApp() throws Exception {
		// Registered before the notebook opens, so the companion package is already known when the
		// card is placed.
		PageWidgets.installPim();
		HandyNote editor = HandyNoteTest.openNewNotebook("Contacts");
		PageWidgets.insertWidget(editor, 3, 0);
		ContactModel card = PageWidgets.onPage(ContactModel.class);
		// The card's view is a direct child of the page view.
		assertSame(ScreenManager.getPageView(), ((android.view.View) card.getDefaultView()).getParent());

		// The request that placing the card started; its intent is passed back with the result so
		// it reaches that same request.
		ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
		ContactInformationModel picked = new ContactInformationModel();
		// The test expects field `b` to become the card's name and `e` its phone.
		picked.a = "7";
		picked.b = "Ada Lovelace";
		picked.e = "555-0100";
		shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("contact_info", picked));
		assertEquals("Ada Lovelace", card.contact_name);
		assertEquals("555-0100", card.contact_phone);
	}
}
