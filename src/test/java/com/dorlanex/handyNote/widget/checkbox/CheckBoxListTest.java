/*
 * Builds a text box through the bottom menu, types into it through an input connection, and turns
 * lines into a checklist with the `text_checkbox` button. `boxes` gathers the `CheckBoxView`s held
 * by `ObjectSpan`s in the text, and the tests check their count and each model's `ck_state`.
 */
package com.dorlanex.handyNote.widget.checkbox;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

/** The text panel's checkbox button turns the selected lines into a checklist whose boxes tick on tap. */
@RunWith(RobolectricTestRunner.class)
public class CheckBoxListTest {

	/** Text chosen in the bottom menu puts a text box on the page; a tap on it opens it for typing. */
	static WordProccessView newTextBox(HandyNote editor) throws Exception {
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_text").performClick();
		// Lets the new container be placed before `onPage` looks for it; on a new notebook the
		// first text container found is the one just added.
		PageWidgets.settle();
		WordProccessContainerView box = (WordProccessContainerView) PageWidgets.onPage(WordProccessContainer.class).getDefaultView();
		PageWidgets.tap(editor.getWindow().getDecorView(), box);
		PageWidgets.settle();
		// The editable text view inside the box, which the tests type into.
		return box.getTextView();
	}

	/**
	 * Spans whose view is not a `CheckBoxView` are skipped, so other embedded objects do not
	 * count.
	 */
	static List<CheckBoxView> boxes(WordProccessView text) {
		List<CheckBoxView> boxes = new ArrayList<CheckBoxView>();
		for (ObjectSpan span : text.getEditable().getSpans(0, text.getEditable().length(), ObjectSpan.class)) {
			if (span.getView() instanceof CheckBoxView) boxes.add((CheckBoxView) span.getView());
		}
		return boxes;
	}

	@Test
	public void selectedLinesGetCheckBoxesThatTickOnTap() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("List");
		WordProccessView text = newTextBox(editor);
		// `commitText` with 1 puts the cursor after the inserted text; the "\n" splits it into two
		// lines.
		text.onCreateInputConnection(new EditorInfo()).commitText("milk\neggs", 1);
		// Selects the whole text so the button acts on both lines.
		text.setSelection(0, text.getEditable().length());
		editor.findViewById(R.id.text_checkbox).performClick();
		PageWidgets.settle();

		List<CheckBoxView> boxes = boxes(text);
		assertEquals(2, boxes.size());
		boxes.get(0).performClick();
		// After one click only the first box's model has state 1; the second stays at 0.
		assertEquals(1, ((CheckBoxModel) boxes.get(0).layoutText()).ck_state);
		assertEquals(0, ((CheckBoxModel) boxes.get(1).layoutText()).ck_state);
	}

	/** The button lies past the screen's right edge in the text panel's toolbar; a swipe brings it into reach. */
	@Test
	public void theToolbarsCheckboxButtonStartsAListThatGrowsWithEachLine() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Shopping");
		WordProccessView text = newTextBox(editor);
		View root = editor.getWindow().getDecorView();
		View button = editor.findViewById(R.id.panelView).findViewById(R.id.text_checkbox);
		int[] at = new int[2];
		button.getLocationOnScreen(at);

		// Starts 80 px in from the right edge, on the button's row plus 24 px, and drags 250 px
		// left to scroll the toolbar strip.
		PageWidgets.dragFrom(root, root.getWidth() - 80, at[1] + 24, -250, 0);
		// the frames drawn while the strip flings on
		PageWidgets.settle();
		// A full draw pass into a bitmap-backed canvas lets the strip apply its scroll, which
		// `View.draw` computes through `computeScroll`, before the button is tapped.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		PageWidgets.tap(root, button);
		// Typed piece by piece: each "\n" starts a new line that the list gives its own box, so
		// three lines give three boxes.
		for (String typed : new String[] { "bread", "\n", "tea", "\n", "jam" }) {
			text.onCreateInputConnection(new EditorInfo()).commitText(typed, 1);
		}
		PageWidgets.settle();

		assertEquals(3, boxes(text).size());
		// Removes every character that is not a lowercase letter or newline, so the boxes'
		// placeholder characters do not affect the comparison.
		assertEquals("bread\ntea\njam", text.getEditable().toString().replaceAll("[^a-z\n]", ""));
	}
}
