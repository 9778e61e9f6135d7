/*
 * Types text into a new text object, bolds and underlines parts of it from the text toolbar, then
 * leaves the editor so the page is written. It then reopens the notebook and checks the reloaded
 * text object. The static helpers from WordProccessContainerViewTest do the typing, the selecting
 * and the toolbar lookup. HandyNoteTest.reopen brings the notebook back with new model objects.
 */
package unnamed;

import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.leaveText;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.openNewTextObject;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.select;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.textToolbar;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.panel.view.TextPanelView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Styled text is written with its page when the editor is left, and read back when the notebook opens again. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PageLoaderTextTest {

	@Test
	public void styledTextSurvivesClosingAndReopeningTheNotebook() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Saved");
		WordProccessView text = openNewTextObject(editor);
		// The ampersand and the angle brackets must come back as typed, not as markup.
		type(text, "Bold & <under>");
		TextPanelView toolbar = textToolbar(editor);
		// Offsets 0 to 4 cover "Bold".
		select(text, 0, 4);
		toolbar.findViewById(R.id.text_bold).performClick();
		// Offsets 7 to 14 cover "<under>", the last seven characters of the 14-character text.
		select(text, 7, 14);
		toolbar.findViewById(R.id.text_underline).performClick();
		// Leaving the text object is what commits it with its page. The model object is captured
		// afterwards so it can be compared with the reloaded one.
		leaveText(editor);
		PersistentObject typedInto = text.initPaint().layoutText();

		HandyNoteTest.reopen();

		WordProccessContainer word = null;
		// If the page held several text objects, the last one would win.
		for (PersistentObject o : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (o instanceof WordProccessContainer) word = (WordProccessContainer) o;
		}
		assertNotNull(word);
		// A different instance shows the text was read back rather than kept in memory.
		assertNotSame(typedInto, word);
		WordProccessContainerView box = (WordProccessContainerView) word.getDefaultView();
		Editable shown = box.getTextView().getEditable();
		assertEquals("Bold & <under>", shown.toString());
		StyleSpan[] bold = shown.getSpans(0, shown.length(), StyleSpan.class);
		// Exactly one StyleSpan is expected, the bold one; loading must not add another.
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals(0, shown.getSpanStart(bold[0]));
		assertEquals(4, shown.getSpanEnd(bold[0]));
		UnderlineSpan underline = shown.getSpans(0, shown.length(), UnderlineSpan.class)[0];
		assertEquals(7, shown.getSpanStart(underline));
		assertEquals(14, shown.getSpanEnd(underline));
	}
}
