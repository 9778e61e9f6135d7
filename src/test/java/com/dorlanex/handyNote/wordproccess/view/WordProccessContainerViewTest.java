/*
 * Helpers here act as the user does on a text object: menu taps, keyboard commits through an input
 * connection, key presses and taps on the page. Each helper idles the main looper afterwards,
 * because the menus and the text view post their work, so state must be read only after a helper
 * returns. The other editor tests reuse these helpers, and the tests below chain them to check
 * typing, styled copy and paste, and undo and redo.
 */
package com.dorlanex.handyNote.wordproccess.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.page.view.TopMenuView;
import com.dorlanex.handyNote.panel.view.PanelView;
import com.dorlanex.handyNote.panel.view.TextPanelView;
import com.dorlanex.handyNote.ui.android.menu.simple.SimpleMenuItemView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.EditState;
import unnamed.MenuManager;
import unnamed.R;
import unnamed.TextCursorManager;
import unnamed.WordProcessAction;

/** Text objects on the page: typing, copy and paste, undo and redo, as the user does them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WordProccessContainerViewTest {

	/** Runs the main looper for a while (the text menus post their work a few ms later). */
	public static void idle() {
		// 300 ms of simulated time is enough for the delayed posts these tests rely on; everything
		// due within that time runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/**
	 * A new text object: the text menu puts one on the page and selects it; the text menu again
	 * opens it for typing, with the text toolbar.
	 */
	public static WordProccessView openNewTextObject(HandyNote editor) {
		PageBottomView bottom = (PageBottomView) editor.findViewById(R.id.page_bottom);
		bottom.findMenuItem("top_menu_text").performClick();
		idle();
		WordProccessView text = WordProcessAction.getWordProcessView();
		assertNotNull(text);
		bottom.findMenuItem("top_menu_text").performClick();
		idle();
		// The second tap must leave the editor in edit mode 15 with the text view focused, or the
		// typing helpers would go nowhere.
		assertEquals(15L, EditState.getMode().getCurrentMode());
		assertTrue(text.isFocused());
		return text;
	}

	/** What the keyboard sends for typed text. */
	public static void type(WordProccessView text, String typed) {
		// A newCursorPosition of 1 puts the cursor just after the committed text, so successive
		// calls append at the cursor.
		text.onCreateInputConnection(new EditorInfo()).commitText(typed, 1);
		idle();
	}

	/** The selection a finger drawn over the text leaves (the text view refreshes its handles on lifting). */
	public static void select(WordProccessView text, int start, int end) {
		text.setSelection(start, end);
		TextCursorManager.refreshSelection();
		idle();
	}

	public static TextPanelView textToolbar(HandyNote editor) {
		return (TextPanelView) ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView();
	}

	/** Taps the item of the menu that floats over the selected text. */
	public static void tapTextMenu(HandyNote editor, int label) {
		// MenuManager.menuView is the floating menu; the label is matched by its localized string,
		// and the clickable item is the label's parent.
		View item = find(MenuManager.menuView, editor.getString(label));
		assertNotNull(editor.getString(label), item);
		((View) item.getParent()).performClick();
		idle();
	}

	/**
	 * Depth-first search for a TextView whose text equals label. Returns null when nothing
	 * matches.
	 */
	private static View find(View view, String label) {
		if (view instanceof android.widget.TextView && label.equals(((android.widget.TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), label);
				// Matches found below the root count only when their grandparent is a
				// SimpleMenuItemView, so a TextView elsewhere in the tree with the same text is
				// skipped and the search continues. A match on the root itself is returned
				// unfiltered.
				if (found != null && (found.getParent().getParent() instanceof SimpleMenuItemView)) {
					return found;
				}
			}
		}
		return null;
	}

	/** A tap on the cursor's handle offers paste (the cursor stays where it was). */
	public static void tapCursorHandle() {
		View handle = TextCursorManager.getStartCursor();
		long t = SystemClock.uptimeMillis();
		// Down and up at the handle's local point (5, 5), 80 ms apart, make a tap rather than a
		// drag, since no move comes between them.
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}

	/** A tap on the page beside the text ends typing. */
	public static void leaveText(HandyNote editor) {
		View page = editor.findViewById(R.id.main_view);
		int[] at = new int[2];
		page.getLocationOnScreen(at);
		// The point is 10 px in from the page's left edge and 60 px above its bottom, in screen
		// coordinates, to land on empty page beside a freshly made text object.
		float x = at[0] + 10, y = at[1] + page.getHeight() - 60;
		long t = SystemClock.uptimeMillis();
		View root = editor.getWindow().getDecorView();
		// Both events go to the decor view so the window's normal touch routing decides who
		// handles them.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static void press(WordProccessView text, int keyCode) {
		// Idling first lets earlier posted work finish before the key arrives, so the cursor
		// position the key acts on is settled.
		idle();
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void typingMovesTheCursorAndEditsTheText() throws Exception {
		WordProccessView text = openNewTextObject(HandyNoteTest.openNewNotebook("Typing"));
		type(text, "Hello");
		type(text, " world");
		assertEquals("Hello world", text.getEditable().toString());
		assertEquals(11, text.getSelectionStart());

		// "Hello" + " world" is 11 characters with the cursor at 11; left moves it to 10, between
		// "l" and "d".
		press(text, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(10, text.getSelectionStart());
		// Enter inserts "\n" at 10, giving "Hello worl\nd", with the cursor after the newline at
		// 11.
		press(text, KeyEvent.KEYCODE_ENTER);
		assertEquals("Hello worl\nd", text.getEditable().toString());
		// DEL removes the newline and puts the cursor back at 10.
		press(text, KeyEvent.KEYCODE_DEL);
		// Deletes one character before the cursor, the "l", so the text is "Hello word" and the
		// cursor ends at 9.
		text.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
		assertEquals("Hello word", text.getEditable().toString());
		assertEquals(9, text.getSelectionStart());
	}

	@Test
	public void copiedTextIsPastedWithItsStyle() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Clipboard");
		WordProccessView text = openNewTextObject(editor);
		type(text, "Hello world");
		select(text, 0, 5);
		textToolbar(editor).findViewById(R.id.text_bold).performClick();
		tapTextMenu(editor, R.string.simple_menu_txt_copy);
		select(text, 11, 11);
		tapCursorHandle();
		tapTextMenu(editor, R.string.simple_menu_txt_past);

		Editable pasted = text.getEditable();
		assertEquals("Hello worldHello", pasted.toString());
		StyleSpan[] bold = pasted.getSpans(11, 16, StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals(11, pasted.getSpanStart(bold[0]));
		assertEquals(16, pasted.getSpanEnd(bold[0]));
	}

	/** Typing at another place is undone on its own; undo and redo are in the top menu once the text is left. */
	@Test
	public void undoAndRedoTakeBackTypedText() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Undo");
		WordProccessView text = openNewTextObject(editor);
		type(text, "Hello");
		type(text, " world");
		press(text, KeyEvent.KEYCODE_DPAD_LEFT);
		// The "!" goes in at 10, away from the end where the earlier typing stopped, so it forms
		// its own undo step.
		type(text, "!");
		assertEquals("Hello worl!d", text.getEditable().toString());

		leaveText(editor);
		TopMenuView top = (TopMenuView) editor.findViewById(R.id.top_menu);
		assertTrue(top.isShown());
		top.findMenuItem("top_menu_undo").performClick();
		idle();
		assertEquals("Hello world", text.getEditable().toString());
		// The first undo removed only the "!". The second removes "Hello" and " world" together,
		// leaving an empty text.
		top.findMenuItem("top_menu_undo").performClick();
		idle();
		assertEquals("", text.getEditable().toString());
		// Both redos are tapped before idling; together they must restore the full text, and the
		// same text view must still be the current one.
		top.findMenuItem("top_menu_redo").performClick();
		top.findMenuItem("top_menu_redo").performClick();
		idle();
		assertEquals("Hello worl!d", text.getEditable().toString());
		assertSame(text, WordProcessAction.getWordProcessView());
	}

	/** A character deleted forward comes back where it was on undo. */
	@Test
	public void undoBringsBackTextDeletedForward() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Delete");
		WordProccessView text = openNewTextObject(editor);
		type(text, "Hello world");
		select(text, 5, 5);
		// With the cursor at 5, right after "Hello", (0, 1) deletes the space after the cursor
		// rather than before it.
		text.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(0, 1);
		assertEquals("Helloworld", text.getEditable().toString());

		leaveText(editor);
		((TopMenuView) editor.findViewById(R.id.top_menu)).findMenuItem("top_menu_undo").performClick();
		idle();
		assertEquals("Hello world", text.getEditable().toString());
	}
}
