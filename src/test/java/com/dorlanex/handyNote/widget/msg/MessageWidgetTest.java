/*
 * Checks the whole pick-a-message path: with the PIM companion installed, inserting the widget
 * starts the companion's thread list for a result. The message it returns becomes a text object
 * placed straight on the page.
 */
package com.dorlanex.handyNote.widget.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.widget.PageWidgets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ScreenManager;

/** The message widget puts the text message picked in the PIM companion app on the page. */
@RunWith(RobolectricTestRunner.class)
public class MessageWidgetTest {

	@Test
	public void thePickedMessageLandsOnThePageAsText() throws Exception {
		PageWidgets.installPim();
		HandyNote editor = HandyNoteTest.openNewNotebook("Messages");
		// Inserting the widget does not place anything yet; it only starts the picker activity,
		// which the next assertion checks.
		PageWidgets.insertWidget(editor, 4, 0);
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("com.dorlanex.handnote.widget.sms.SmsThreadsListActivity", pick.intent.getComponent().getClassName());

		// The answer carries the chosen message under the "msg" extra. settle then lets the posted
		// work that builds the text object run.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("msg", "Meet at six"));
		PageWidgets.settle();
		WordProccessContainer text = PageWidgets.onPage(WordProccessContainer.class);
		View view = (View) text.getDefaultView();
		// The text object's view must hang directly under the page view, not under some other
		// container, for it to count as on the page.
		assertSame(ScreenManager.getPageView(), view.getParent());
		assertEquals("Meet at six", ((WordProccessContainerView) view).getTextView().getEditable().toString());
	}
}
