/*
 * Robolectric tests for the handwriting and sketch panels, fed with synthetic strokes from
 * SubMenuFreeDrawViewTest. One test writes two letters into a handwriting object, checks that each
 * becomes an image span in the object's editable text with a file saved for its character, and
 * that both survive a reopen. The other picks the sketch entry from the resource popup, draws a
 * figure and confirms it, then checks that a graffiti object is shown on the page and its image is
 * written to disk. A before/after pair swaps the handwriting write mode and clears the
 * HandwritingConfig singleton so the change takes effect.
 */
package com.dorlanex.handyNote.panel.view;

import static com.dorlanex.handyNote.panel.view.SubMenuFreeDrawViewTest.at;
import static com.dorlanex.handyNote.panel.view.SubMenuFreeDrawViewTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.widget.handwriting.HandWritingModel;
import com.dorlanex.handyNote.widget.handwriting.HandWritingView;
import com.dorlanex.handyNote.widget.handwriting.graffiti.HandWritingGraffitiModel;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import com.dorlanex.core.config.Paths;

import com.dorlanex.handyNote.object.model.Container;
import unnamed.HandwritingConfig;
import unnamed.HandwritingImageSpan;
import unnamed.PersistentObject;
import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/**
 * Writing by hand: letters written in the writing area go into the handwriting object as images,
 * and a figure drawn in the sketch area becomes a graffiti picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubMenuHandWritingViewTest {

	/** GL surfaces do not draw on this host, so the writing area is the plain canvas renderer. */
	@Before
	public void plainRenderer() {
		HandwritingConfig.defaultWriteMode = 0;
		// The cached config is dropped so the next access builds a fresh instance after the
		// default changes.
		ReflectionHelpers.setStaticField(HandwritingConfig.class, "instance", null);
	}

	@After
	public void deviceRenderer() {
		// The default is put back to 1 and the instance cleared again, so later tests see the
		// usual renderer.
		HandwritingConfig.defaultWriteMode = 1;
		ReflectionHelpers.setStaticField(HandwritingConfig.class, "instance", null);
	}

	public static <T> T onPage(Class<T> type) {
		// The page's objects are scanned in the object manager's order and the first instance of
		// the type is returned, or null if there is none.
		for (PersistentObject o : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (type.isInstance(o)) return type.cast(o);
		}
		return null;
	}

	private static HandwritingImageSpan[] written(HandWritingView box) {
		// Only the spans of the live editable count, across its whole length.
		Spanned text = box.getTextView().getEditable();
		return text.getSpans(0, text.length(), HandwritingImageSpan.class);
	}

	@Test
	public void writtenLettersGoIntoTheHandwritingObjectAndStayThere() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Letters");
		View root = editor.getWindow().getDecorView();
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_handwriting_text").performClick();
		SelectionManagerTest.idle();
		HandWritingView box = (HandWritingView) onPage(HandWritingModel.class).getDefaultView();
		// the first tap selects the object, the second starts writing into it
		SelectionManagerTest.tap(root, box);
		SelectionManagerTest.tap(root, box);
		View area = editor.findViewById(R.id.write_view_normal1);
		assertTrue(area.isShown());

		// Each stroke is followed by a one-second idle so the writing area turns it into a letter
		// before the next stroke starts.
		stroke(area, at(20, 20), at(30, 60), at(40, 100), at(50, 140));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// This stroke is wide and flat, unlike the tall first one, so its image should come out
		// wider.
		stroke(area, at(20, 80), at(60, 80), at(100, 80), at(140, 80));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		HandwritingImageSpan[] letters = written(box);
		assertEquals(2, letters.length);
		// Each written letter takes up exactly one character of the text.
		assertEquals(2, box.getTextView().getEditable().length());
		// the second letter is the wide one, written after the first
		assertTrue(letters[1].getDrawable().getIntrinsicWidth() > letters[0].getDrawable().getIntrinsicWidth());
		// The first letter's image must be saved as a file under its character key.
		assertTrue(new File(Paths.getHandwritingCharacterFile(letters[0].getCharacterKey())).isFile());

		HandyNoteTest.reopen();
		// The view is looked up again because the old one belongs to the closed editor.
		box = (HandWritingView) onPage(HandWritingModel.class).getDefaultView();
		assertEquals(2, written(box).length);
	}

	@Test
	public void aFigureDrawnInTheSketchAreaBecomesAGraffitiPictureOnThePage() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Graffiti");
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource").performClick();
		SelectionManagerTest.idle();
		// The latest popup's list is the resource menu; sketch must be its last entry, checked by
		// label before it is clicked.
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int sketch = items.getAdapter().getCount() - 1;
		assertEquals(editor.getString(R.string.menu_sketch), items.getAdapter().getItem(sketch).toString());
		items.performItemClick(null, sketch, items.getAdapter().getItemId(sketch));
		SelectionManagerTest.idle();

		View area = editor.findViewById(R.id.write_view_normal1);
		assertTrue(area.isShown());
		stroke(area, at(20, 20), at(60, 60), at(100, 100), at(140, 60));
		// Confirming the figure turns the stroke into a graffiti object on the page.
		editor.findViewById(R.id.handwrite_figure_ok).performClick();
		SelectionManagerTest.idle();

		HandWritingGraffitiModel graffiti = onPage(HandWritingGraffitiModel.class);
		assertTrue(((View) graffiti.getDefaultView()).isShown());
		// The graffiti's imageUri is used as a plain file path here and must point to an existing
		// file.
		assertTrue(new File(graffiti.imageUri).isFile());
	}
}
