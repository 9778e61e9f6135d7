package com.dorlanex.handyNote.widget.evernote;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Editable;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.dorlanex.handyNote.wordproccess.style.new_ULSpan;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ListItemSpan2;
import unnamed.MediaResource;
import unnamed.NoteTagHandlers;
import unnamed.SpanCodec;

@RunWith(RobolectricTestRunner.class)
public class EvernoteWordProccessContainerViewTest {

	/** An imported ENML note's text is stored in the Evernote text object and shown by its view. */
	@Test
	public void enmlNoteTextIsShown() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EvernoteWordProccessContainer model = new EvernoteWordProccessContainer();
		// As NoteImporter stores an imported note.
		Spanned note = new NoteTagHandlers(model, new HashMap<String, MediaResource>()).parse(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><en-note><div>Shopping <u>list</u></div>"
				+ "<ul><li>milk</li><li>eggs</li></ul><div><b>done</b> &amp; paid</div></en-note>");
		model.word = note.toString();
		model.spans = SpanCodec.encodeSpans(note);
		model.width = 300;
		model.height = 200;

		EvernoteWordProccessContainerView view = new EvernoteWordProccessContainerView(activity);
		view.setControl(model);
		activity.setContentView(view);
		view.initTextView();

		Editable shown = view.getTextView().getEditable();
		assertEquals("Shopping list\nmilk\neggs\ndone & paid\n", shown.toString());
		UnderlineSpan[] underline = shown.getSpans(0, shown.length(), UnderlineSpan.class);
		assertEquals(1, underline.length);
		assertEquals(9, shown.getSpanStart(underline[0]));
		assertEquals(1, shown.getSpans(0, shown.length(), new_ULSpan.class).length);
		assertEquals(2, shown.getSpans(0, shown.length(), ListItemSpan2.class).length);
		StyleSpan[] bold = shown.getSpans(0, shown.length(), StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals("done", shown.subSequence(shown.getSpanStart(bold[0]), shown.getSpanEnd(bold[0])).toString());
	}
}
