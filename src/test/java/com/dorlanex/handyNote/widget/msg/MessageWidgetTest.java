package com.dorlanex.handyNote.widget.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.widget.Clock.ClockAndCalendarWidgetTest;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PackageResolver;
import unnamed.ScreenManager;

/** The message widget puts the text message picked in the PIM companion app on the page. */
@RunWith(RobolectricTestRunner.class)
public class MessageWidgetTest {

	/** The PIM companion app, installed on this device. */
	public static void installPim() {
		String pim = PackageResolver.buildAppPackage("pim");
		ComponentName launcher = new ComponentName(pim, pim + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, main);
	}

	@Test
	public void thePickedMessageLandsOnThePageAsText() throws Exception {
		installPim();
		HandyNote editor = HandyNoteTest.openNewNotebook("Messages");
		ClockAndCalendarWidgetTest.insertWidget(editor, 4, 0);
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("com.dorlanex.handnote.widget.sms.SmsThreadsListActivity", pick.intent.getComponent().getClassName());

		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("msg", "Meet at six"));
		ClockAndCalendarWidgetTest.settle();
		WordProccessContainer text = ClockAndCalendarWidgetTest.onPage(WordProccessContainer.class);
		View view = (View) text.getDefaultView();
		assertSame(ScreenManager.getPageView(), view.getParent());
		assertEquals("Meet at six", ((WordProccessContainerView) view).getTextView().getEditable().toString());
	}
}
