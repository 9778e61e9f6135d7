/*
 * Robolectric tests of the text toolbar's colour, indent, outdent and alignment actions, each
 * checked by reading spans from the text's Editable. The colour test builds a bare text object in
 * a plain activity through textObject. The other two tests open a notebook, type through the
 * helpers imported from WordProccessContainerViewTest and press toolbar buttons. After each click
 * they idle, so work posted by the button is done before selection or spans change.
 */
package unnamed;

import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.idle;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.openNewTextObject;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.select;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.textToolbar;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.panel.view.TextPanelView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.BSLeadingMarginStandardSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TextMenuTest {

	/**
	 * Builds a text object with no notebook: a 300 by 100 model holding the given text, bound to a
	 * container view that becomes the activity's content. initTextView is called only after the
	 * view is attached, and the container's text view is returned.
	 */
	private static WordProccessView textObject(String content) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WordProccessContainer model = new WordProccessContainer();
		model.width = 300;
		model.height = 100;
		model.word = content;
		WordProccessContainerView box = new WordProccessContainerView(activity);
		box.setControl(model);
		activity.setContentView(box);
		box.initTextView();
		return box.getTextView();
	}

	/** At a bare cursor the colour button colours the text typed next, and only that. */
	@Test
	public void colourAtTheCursorStylesTheNextTypedText() {
		WordProccessView text = textObject("red black");
		Editable content = text.getEditable();
		// "red black" is 9 characters, so the cursor sits at offset 9, after all of the existing
		// text.
		text.setSelection(content.length());
		TextMenu.applyForegroundColor(text, Color.BLUE);
		// At a bare cursor the colour adds no span to the existing text yet.
		assertEquals(0, content.getSpans(0, content.length(), ForegroundColorSpan.class).length);
		// Text committed through the input connection, as a keyboard would, lands at offsets 9 to
		// 11.
		text.onCreateInputConnection(new EditorInfo()).commitText("xy", 1);
		ForegroundColorSpan[] blue = content.getSpans(9, 11, ForegroundColorSpan.class);
		assertEquals(1, blue.length);
		assertEquals(Color.BLUE, blue[0].getForegroundColor());
		// The span covers exactly the typed "xy", from 9 to 11, and none of the earlier text.
		assertEquals(9, content.getSpanStart(blue[0]));
		assertEquals(11, content.getSpanEnd(blue[0]));
	}

	/** Lines indented one at a time, then selected together, all lose their indent on outdent. */
	@Test
	public void outdentTakesTheIndentOffEverySelectedLine() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Outdent");
		WordProccessView text = openNewTextObject(editor);
		// Offsets: "one" is 0 to 2, "two" 4 to 6 and "three" 8 to 12, with a total length of 13;
		// the cursor goes to 1, then to 9, so only the first and third lines are indented.
		type(text, "one\ntwo\nthree");
		TextPanelView toolbar = textToolbar(editor);
		select(text, 1, 1);
		toolbar.findViewById(R.id.text_indent).performClick();
		idle();
		select(text, 9, 9);
		toolbar.findViewById(R.id.text_indent).performClick();
		idle();
		Editable content = text.getEditable();
		// Separate indents give separate spans, one per indented line, so there are two.
		assertEquals(2, content.getSpans(0, content.length(), BSLeadingMarginStandardSpan.class).length);

		// The whole text is selected, so both indented lines and the unindented "two" are covered
		// by one outdent.
		select(text, 0, content.length());
		toolbar.findViewById(R.id.text_outdent).performClick();
		idle();
		assertEquals(0, content.getSpans(0, content.length(), BSLeadingMarginStandardSpan.class).length);
	}

	/** A line selected with its newline is aligned alone: the next line keeps its own alignment. */
	@Test
	public void aligningALineWithItsNewlineLeavesTheNextLineAsItWas() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Align");
		WordProccessView text = openNewTextObject(editor);
		type(text, "one\ntwo");
		TextPanelView toolbar = textToolbar(editor);
		// Offset 5 is inside "two", which is centred first.
		select(text, 5, 5);
		toolbar.findViewById(R.id.text_center).performClick();
		idle();
		// The selection 0 to 4 covers "one" and its newline and ends where "two" begins.
		select(text, 0, 4);
		toolbar.findViewById(R.id.text_right).performClick();
		idle();
		Editable content = text.getEditable();
		// Offsets 1 to 2 lie inside "one", and 5 to 6 inside "two"; each line must have exactly
		// one alignment span, right-aligned (ALIGN_OPPOSITE) for the first and centred for the
		// second.
		BSAlignmentSpan.Standard[] first = content.getSpans(1, 2, BSAlignmentSpan.Standard.class);
		assertEquals(1, first.length);
		assertEquals(AlignmentKinds.Alignment.ALIGN_OPPOSITE, first[0].getAlignment());
		BSAlignmentSpan.Standard[] second = content.getSpans(5, 6, BSAlignmentSpan.Standard.class);
		assertEquals(1, second.length);
		assertEquals(AlignmentKinds.Alignment.ALIGN_CENTER, second[0].getAlignment());
	}
}
