package com.dorlanex.handyNote.freedraw3;

import static com.dorlanex.handyNote.panel.view.SubMenuFreeDrawViewTest.at;
import static com.dorlanex.handyNote.panel.view.SubMenuFreeDrawViewTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.RectF;
import android.os.Looper;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.panel.view.SubMenuFreeDrawViewTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.NoteIntents;
import unnamed.PageManager;
import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** Magnifier writing: what is written large in the box lands small on the page, line by line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class MagnifierFreeDrawViewTest {

	@Before
	@After
	public void forgetPens() {
		new SubMenuFreeDrawViewTest().forgetPens();
	}

	private static RectF outline(PageContainerSkinView page, int index) {
		RectF bounds = new RectF();
		page.pathsById.get(page.pathIds.get(index)).path.computeBounds(bounds, true);
		return bounds;
	}

	/** Opens the magnifier in a new notebook and writes a word, moves right and writes another. */
	private static MagnifierFreeDrawView writeTwoWords(String notebook) throws Exception {
		HandyNote editor = SubMenuFreeDrawViewTest.openFreeDraw(notebook);
		editor.findViewById(R.id.locaterBnt).performClick();
		SelectionManagerTest.idle();
		MagnifierFreeDrawView box = (MagnifierFreeDrawView) editor.findViewById(R.id.magnifier_freedraw_view);
		// right of the clipboard tab, which lies over the box's left edge on this small screen
		stroke(box, at(60, 40), at(80, 70), at(100, 100), at(120, 110));
		editor.findViewById(R.id.pen_right).performClick();
		SelectionManagerTest.idle();
		stroke(box, at(60, 40), at(80, 70), at(100, 100), at(120, 110));
		return box;
	}

	@Test
	public void writingInTheMagnifierLandsOnThePageInWritingOrder() throws Exception {
		assertTrue(writeTwoWords("Magnify").isShown());

		PageContainerSkinView page = ScreenManager.getPageView().getPageContainerSkinView();
		assertEquals(2, page.pathIds.size());
		RectF first = outline(page, 0), second = outline(page, 1);
		// drawn smaller than in the box, and the second word to the right of the first
		assertTrue(first.width() < 60);
		assertTrue(second.left > first.right);
		assertEquals(first.top, second.top, 1f);
	}

	/** Back to the shelf after magnifier writing, and the notebook opened again, shows the words. */
	@Test
	public void leavingAfterMagnifierWritingKeepsTheWordsAndReopens() throws Exception {
		MagnifierFreeDrawView box = writeTwoWords("Leave");
		HandyNoteTest.controller.get().findViewById(R.id.locaterBnt).performClick();
		assertFalse(box.isShown());

		String docId = PageManager.current.document.getSectionId();
		HandyNoteTest.controller.pause().stop().destroy();
		// a second passes on the shelf
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Application app = RuntimeEnvironment.getApplication();
		NoteIntents.openDocument(app, docId);
		HandyNoteTest.start(shadowOf(app).getNextStartedActivity());
		assertEquals(2, ScreenManager.getPageView().getPageContainerSkinView().pathIds.size());
	}
}
