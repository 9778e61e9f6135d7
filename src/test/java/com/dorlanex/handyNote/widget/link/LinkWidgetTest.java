package com.dorlanex.handyNote.widget.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorlanex.handyNote.link.WebSiteActivty;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.widget.Clock.ClockAndCalendarWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.MenuManager;
import unnamed.R;
import unnamed.SelectionManagerTest;

/** A web-site link from the widget panel takes its address from the link screen and opens it from its menu. */
@RunWith(RobolectricTestRunner.class)
public class LinkWidgetTest {

	/** Taps the item of the selected object's context menu that runs the given action. */
	public static void tapMenuItem(View root, String key) throws Exception {
		ViewGroup items = (ViewGroup) MenuManager.menuView.findViewById(R.id.menu_item_container);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (key.equals(((MenuManager.MenuItem2) items.getChildAt(i).getTag()).key)) {
				SelectionManagerTest.tap(root, items.getChildAt(i));
				return;
			}
		}
		throw new AssertionError("no menu item " + key);
	}

	@Test
	public void aWebSiteLinkIsPlacedFromItsScreenAndOpensTheAddress() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Links");
		ClockAndCalendarWidgetTest.insertWidget(editor, 2, 0);
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).getNextStartedActivity();
		WebSiteActivty linkScreen = Robolectric.buildActivity(WebSiteActivty.class, request.intent).setup().get();
		((EditText) linkScreen.findViewById(R.id.website_select_title)).setText("Example");
		((EditText) linkScreen.findViewById(R.id.website_select_url)).setText("www.example.org");
		linkScreen.findViewById(R.id.website_select_confirm).performClick();
		shadowOf(editor).receiveResult(request.intent, shadowOf(linkScreen).getResultCode(), shadowOf(linkScreen).getResultIntent());
		ClockAndCalendarWidgetTest.settle();

		LinkModel_WebSite link = ClockAndCalendarWidgetTest.onPage(LinkModel_WebSite.class);
		assertEquals("Example", link.link_name);
		View root = editor.getWindow().getDecorView();
		// The widget panel stays open while the link screen asks; the user closes it.
		if (editor.findViewById(R.id.panel_close).isShown()) {
			editor.findViewById(R.id.panel_close).performClick();
			ClockAndCalendarWidgetTest.settle();
		}
		SelectionManagerTest.tap(root, (View) link.getDefaultView());
		tapMenuItem(root, "simple_menu_link_goto");
		Intent opened = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.example.org", opened.getDataString());
	}
}
