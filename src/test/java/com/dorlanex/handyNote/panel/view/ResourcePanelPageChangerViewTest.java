/*
 * One test that starts the app with storage so the bundled page themes are unpacked, then opens
 * the page changer from the page drop menu. It taps the first theme, keeps the page's objects in
 * the dialog that follows, and checks that the page's theme, its background id and the page view's
 * background all changed.
 */
package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.model.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/**
 * The page changer, opened from the page drop menu, lists the bundled page themes; a tapped one,
 * once the user keeps the page's objects, becomes the page's theme and its background.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResourcePanelPageChangerViewTest {

	@Test
	public void aTappedPageThemeBecomesThePagesThemeAndBackground() throws Exception {
		PanelSteps.startWithStorage();
		HandyNote editor = HandyNoteTest.openNewNotebook("Themes");
		View page = (View) ScreenManager.getPageView();
		// A new page starts with no background.
		assertNull(page.getBackground());

		PanelSteps.openFromDropMenu(editor, "top_menu_page", R.string.menu_page_changer);
		ViewGroup list = (ViewGroup) ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView().findViewById(R.id.list);
		// Object.class is used only to tap; the returned object is not needed.
		PanelSteps.tapFirstItem(editor, list, Object.class);
		// Two bundled themes are listed.
		assertEquals(2, list.getChildCount());
		// The positive button of the dialog raised by the tap keeps the objects and applies the
		// theme.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SelectionManagerTest.idle();

		Page shown = (Page) ScreenManager.getPageView().layoutText();
		// The first theme listed is the yellow one.
		assertEquals("page_yellow", shown.theme);
		assertEquals("bg_yellow", shown.getBackgroundId());
		assertNotNull(page.getBackground());
	}
}
