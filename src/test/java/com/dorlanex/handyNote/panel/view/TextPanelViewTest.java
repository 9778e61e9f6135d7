/*
 * Robolectric tests for the text toolbar shown while typing in a text object, built on the typing
 * and selection helpers of WordProccessContainerViewTest. Each test types into a new text object,
 * selects a range, taps toolbar buttons and then checks the spans in the view's Editable by their
 * offsets. Character styles must cover exactly the selection. Line formats such as alignment,
 * bullets, numbers, checkboxes and indents apply to whole lines touched by the selection. reopen
 * saves and reloads the notebook and puts it back into text editing, so tests can check that list
 * and checkbox spans persist.
 */
package com.dorlanex.handyNote.panel.view;

import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.idle;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.leaveText;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.openNewTextObject;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.select;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.textToolbar;
import static com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.widget.PageWidgets;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.BSLeadingMarginStandardSpan;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.style.new_OLSpan;
import com.dorlanex.handyNote.wordproccess.style.new_ULSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AlignmentKinds;
import unnamed.ListItemSpan2;
import unnamed.R;
import unnamed.SelectionManagerTest;
import unnamed.WordProcessAction;

/** The text toolbar shown while typing styles the selected text and lines. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TextPanelViewTest {

	/**
	 * The idle after each click lets the toolbar's queued work finish before the next step.
	 */
	private static void tap(View view) {
		view.performClick();
		idle();
	}

	@Test
	public void styleButtonsStyleTheSelectedWord() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Styles");
		WordProccessView text = openNewTextObject(editor);
		type(text, "Hello world");
		select(text, 0, 5);
		TextPanelView toolbar = textToolbar(editor);
		tap(toolbar.findViewById(R.id.text_bold));
		tap(toolbar.findViewById(R.id.text_italic));
		tap(toolbar.findViewById(R.id.text_underline));
		tap(toolbar.findViewById(R.id.text_font_color));
		assertEquals(View.VISIBLE, toolbar.findViewById(R.id.sub_font_color_setting).getVisibility());
		// The second child of the colour row and the third of the size row are picked; the
		// expected values are read back from those buttons.
		ColorSetButton colour = (ColorSetButton) ((ViewGroup) toolbar.findViewById(R.id.sub_font_color_setting_container)).getChildAt(1);
		tap(colour);
		tap(toolbar.findViewById(R.id.text_font_size));
		FontSizeSetButton size = (FontSizeSetButton) ((ViewGroup) toolbar.findViewById(R.id.sub_font_size_setting_container)).getChildAt(2);
		tap(size);

		Editable content = text.getEditable();
		StyleSpan[] styles = content.getSpans(0, 5, StyleSpan.class);
		assertEquals(2, styles.length);
		// Bold and italic are kept as two separate StyleSpans, so their styles are combined to
		// compare.
		assertEquals(Typeface.BOLD | Typeface.ITALIC, styles[0].getStyle() | styles[1].getStyle());
		assertEquals(1, content.getSpans(0, 5, UnderlineSpan.class).length);
		assertEquals(colour.getColor(), content.getSpans(0, 5, ForegroundColorSpan.class)[0].getForegroundColor());
		assertEquals(size.getSize(), content.getSpans(0, 5, AbsoluteSizeSpan.class)[0].getSize());
		// Every character style must cover exactly the selected word, offsets 0 to 5.
		for (CharacterStyle style : content.getSpans(0, 5, CharacterStyle.class)) {
			assertEquals(0, content.getSpanStart(style));
			assertEquals(5, content.getSpanEnd(style));
		}
		// No style may reach " world", offsets 6 to 11.
		assertEquals(0, content.getSpans(6, 11, CharacterStyle.class).length);
	}

	@Test
	public void alignmentAndListButtonsFormatTheSelectedLines() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Lists");
		WordProccessView text = openNewTextObject(editor);
		type(text, "one\ntwo\nthree\nfour");
		// In "one\ntwo\nthree\nfour", "two" spans 4 to 6 and "three" starts at 8, so a selection
		// of 1 to 5 touches two lines and yields two alignment spans inside 0 to 8.
		select(text, 1, 5);
		TextPanelView toolbar = textToolbar(editor);
		tap(toolbar.findViewById(R.id.text_center));
		Editable content = text.getEditable();
		BSAlignmentSpan.Standard[] centred = content.getSpans(0, 8, BSAlignmentSpan.Standard.class);
		assertEquals(2, centred.length);
		for (BSAlignmentSpan.Standard span : centred) {
			assertEquals(AlignmentKinds.Alignment.ALIGN_CENTER, span.getAlignment());
		}
		// typing at the start of the next line leaves that line as it was
		select(text, 8, 8);
		// After typing "x" the text is 19 long; the new letter sits at the start of "three", which
		// must stay without alignment.
		type(text, "x");
		assertEquals(0, content.getSpans(8, 19, BSAlignmentSpan.Standard.class).length);
		assertEquals(2, content.getSpans(0, 8, BSAlignmentSpan.Standard.class).length);

		select(text, 1, 5);
		tap(toolbar.findViewById(R.id.text_ul));
		new_ULSpan[] bullets = content.getSpans(0, 8, new_ULSpan.class);
		assertEquals(1, bullets.length);
		// One bullet span covers both selected lines, from 0 up to 8, past the newline after
		// "two".
		assertEquals(0, content.getSpanStart(bullets[0]));
		assertEquals(8, content.getSpanEnd(bullets[0]));

		tap(toolbar.findViewById(R.id.text_ol));
		// Choosing numbering removes every bullet in the text, not only those in the selection.
		assertEquals(0, content.getSpans(0, 19, new_ULSpan.class).length);
		new_OLSpan[] numbers = content.getSpans(0, 8, new_OLSpan.class);
		assertEquals(1, numbers.length);
		assertEquals(8, content.getSpanEnd(numbers[0]));
		// Numbering stops at 8, so no line from "three" on is numbered.
		assertEquals(0, content.getSpans(9, 19, new_OLSpan.class).length);
	}

	/** Leaves the text, opens the notebook again from the shelf and its text object for typing. */
	static HandyNote reopen(HandyNote editor) throws Exception {
		// The text is left before reopening, then the text object is selected and the text menu
		// clicked so typing can resume.
		leaveText(editor);
		editor = HandyNoteTest.reopen();
		View box = (View) PageWidgets.onPage(WordProccessContainer.class).getDefaultView();
		SelectionManagerTest.select(editor.getWindow().getDecorView(), box);
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_text").performClick();
		idle();
		return editor;
	}

	/** Where each span of the type starts. */
	static List<Integer> starts(Editable content, Class<?> type) {
		// Starts are sorted ascending so they can be compared with a fixed list, whatever order
		// getSpans returns them in.
		List<Integer> starts = new ArrayList<Integer>();
		for (Object span : content.getSpans(0, content.length(), type)) {
			starts.add(content.getSpanStart(span));
		}
		Collections.sort(starts);
		return starts;
	}

	/** A new line typed after a list's last line at the end of the text goes on the list. */
	@Test
	public void linesTypedAfterTheLastListLineContinueTheList() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Continue");
		WordProccessView text = openNewTextObject(editor);
		type(text, "apple\nbread");
		// In "apple\nbread", offsets 7 to 9 fall inside "bread", so only that line becomes a list
		// item.
		select(text, 7, 9);
		tap(textToolbar(editor).findViewById(R.id.text_ul));
		Editable content = text.getEditable();
		select(text, content.length(), content.length());
		type(text, "\n");
		type(text, "jam");
		type(text, "\ntea");
		// The text ends up "apple\nbread\njam\ntea": items start at 6 ("bread") and 12 ("jam"),
		// and none at 16, where "tea" begins.
		assertEquals(Arrays.asList(6, 12), starts(content, ListItemSpan2.class));
	}

	/** Bullets on lines 3-4 of 5 stay on those lines, checkboxes there take their place, and both are kept. */
	@Test
	public void aListAndCheckBoxesOnTwoMiddleLinesStayOnThoseLines() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Shopping");
		type(openNewTextObject(editor), "apple\nhoney\nsalt\nsugar milk\nbread");
		// Offsets 13 to 20 touch "salt" (12 to 15) and "sugar milk" (17 to 26) and no other line.
		select(WordProcessAction.getWordProcessView(), 13, 20);
		tap(textToolbar(editor).findViewById(R.id.text_ul));
		editor = reopen(editor);
		WordProccessView text = WordProcessAction.getWordProcessView();
		Editable content = text.getEditable();
		new_ULSpan[] list = content.getSpans(0, content.length(), new_ULSpan.class);
		assertEquals(1, list.length);
		assertEquals(12, content.getSpanStart(list[0]));
		// The list runs from 12 to 28, the start of "bread", with items starting at 12 and 17.
		assertEquals(28, content.getSpanEnd(list[0]));
		assertEquals(Arrays.asList(12, 17), starts(content, ListItemSpan2.class));

		select(text, 13, 20);
		tap(textToolbar(editor).findViewById(R.id.text_checkbox));
		reopen(editor);
		content = WordProcessAction.getWordProcessView().getEditable();
		// Each checkbox adds one object character at the start of its line, so "sugar milk" moves
		// from 17 to 18.
		assertEquals("apple\nhoney\n\uFFFCsalt\n\uFFFCsugar milk\nbread", content.toString());
		assertEquals(Arrays.asList(12, 18), starts(content, ObjectSpan.class));
		// Checkboxes replace the list items on those lines, so no list item is left.
		assertEquals(0, content.getSpans(0, content.length(), ListItemSpan2.class).length);
	}

	/** Upright, a tap on the middle of the toolbar's right arrow scrolls its strip, and the close button closes. */
	@Test
	public void theRightArrowScrollsTheStripBesideTheCloseButton() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Arrow");
		openNewTextObject(editor);
		View root = editor.getWindow().getDecorView();
		// The tap goes through the root view at the arrow's middle, so touch handling is tested
		// and not only the click listener.
		SelectionManagerTest.tap(root, textToolbar(editor).findViewById(R.id.menu_right));
		// One tap moves the strip from its start to scrollX 46.
		assertEquals(46, textToolbar(editor).findViewById(R.id.menu_scroll).getScrollX());
		PanelView panel = (PanelView) editor.findViewById(R.id.panelView);
		SelectionManagerTest.tap(root, panel.findViewById(R.id.panel_close));
		idle();
		assertFalse(panel.isPanelShowing());
	}

	/** The toolbar button that shows the indent picture moves the line in; the rest stays. */
	@Test
	public void theButtonShowingIndentIndentsTheLine() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Indent");
		WordProccessView text = openNewTextObject(editor);
		type(text, "one\ntwo");
		select(text, 1, 1);
		// The indent button is found by comparing its current drawable's bitmap, pixel for pixel,
		// with the indent resource, and every match is tapped.
		Bitmap indent = ((BitmapDrawable) editor.getResources().getDrawable(R.drawable.text_indent)).getBitmap();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) textToolbar(editor).findViewById(R.id.menu_scroll)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i);
			Object shown = button instanceof ImageView ? ((ImageView) button).getDrawable().getCurrent() : null;
			if (shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().sameAs(indent)) {
				tap(button);
			}
		}
		Editable content = text.getEditable();
		// The caret at offset 1 is in "one" (0 to 3), so only that line gets a leading margin and
		// "two" (4 to 7) gets none.
		assertEquals(1, content.getSpans(0, 3, BSLeadingMarginStandardSpan.class).length);
		assertEquals(0, content.getSpans(4, 7, BSLeadingMarginStandardSpan.class).length);
		// The layout must actually draw the first line further in than the second.
		assertTrue(text.getLayout().getParagraphLeft(0) > text.getLayout().getParagraphLeft(1));
	}
}
