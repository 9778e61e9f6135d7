/*
 * Opens a new notebook, drags upward over an empty spot of the page's vertical scroll view and
 * checks that the scroll view and the page view report the same 100 px offset.
 */
package com.dorlanex.handyNote.tools;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.ScreenManager;

/** A finger dragged over an empty spot of a page taller than the screen scrolls the page with it. */
@RunWith(RobolectricTestRunner.class)
public class ContainerScrollHandlerTest {

	@Test
	public void draggingThePageScrollsIt() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Scroll");
		View scroller = editor.findViewById(R.id.root_vscrollview);
		int[] at = new int[2];
		scroller.getLocationOnScreen(at);

		// Starts 160 px right of and 250 px below the scroller's top-left corner and moves the
		// finger 100 px up, which should raise scrollY from 0 to 100.
		HandleSteps.dragFrom(editor.getWindow().getDecorView(), at[0] + 160, at[1] + 250, 0, -100);
		assertEquals(100, scroller.getScrollY());
		// The page view's own offset must follow the scroller, not just the scroll view.
		assertEquals(100, ScreenManager.getPageView().getOffsetY());
	}
}
