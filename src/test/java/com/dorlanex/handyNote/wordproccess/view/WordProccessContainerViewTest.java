package com.dorlanex.handyNote.wordproccess.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WordProccessContainerViewTest {

	/** A text object as its creator builds it, put into edit mode as TextHandler.toEdit does. */
	private static WordProccessView editedTextObject() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WordProccessContainer model = new WordProccessContainer();
		model.width = 300;
		model.height = 100;
		WordProccessContainerView box = new WordProccessContainerView(activity);
		box.setControl(model);
		activity.setContentView(box);
		box.initTextView();
		WordProccessView text = box.getTextView();
		text.startEditing();
		text.requestFocus();
		assertTrue(text.isFocused());
		return text;
	}

	private static void press(WordProccessView text, int keyCode) {
		// The screen is laid out between key presses, as on the device.
		shadowOf(Looper.getMainLooper()).idle();
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void typingMovesTheCursorAndEditsTheText() {
		WordProccessView text = editedTextObject();
		InputConnection input = text.onCreateInputConnection(new EditorInfo());
		input.commitText("Hello", 1);
		input.commitText(" world", 1);
		assertEquals("Hello world", text.getEditable().toString());
		assertEquals(11, text.getSelectionStart());

		press(text, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(10, text.getSelectionStart());
		press(text, KeyEvent.KEYCODE_ENTER);
		assertEquals("Hello worl\nd", text.getEditable().toString());
		press(text, KeyEvent.KEYCODE_DEL);
		input.deleteSurroundingText(1, 0);
		assertEquals("Hello word", text.getEditable().toString());
		assertEquals(9, text.getSelectionStart());
	}

	@Test
	public void copiedTextIsPastedWithItsStyle() {
		WordProccessView text = editedTextObject();
		text.setText("Hello world");
		Editable content = text.getEditable();
		content.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setSelection(0, 5);
		assertTrue(text.performEditAction(android.R.id.copy));
		text.setSelection(content.length());
		assertTrue(text.performEditAction(android.R.id.paste));

		Editable pasted = text.getEditable();
		assertEquals("Hello worldHello", pasted.toString());
		StyleSpan[] bold = pasted.getSpans(11, 16, StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals(11, pasted.getSpanStart(bold[0]));
		assertEquals(16, pasted.getSpanEnd(bold[0]));
	}
}
