/*
 * Writes an Evernote export (.enex) holding the given ENML into emulated external storage. It then
 * walks the shelf and chooser activities to import the file into a new notebook, and starts the
 * editor from the Intent the import launches. The tests read the editable of the
 * `EvernoteWordProccessContainer` on that page and check its plain text and spans. `covered`
 * returns the text under a span, so assertions name words rather than offsets.
 */
package com.dorlanex.handyNote.widget.evernote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.ListView;

import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.shelf.simple.HnfChooserActivity;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;
import com.dorlanex.handyNote.wordproccess.style.new_ULSpan;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ListItemSpan2;
import unnamed.PersistentObject;
import unnamed.ScreenManager;

/**
 * Runs with Robolectric's native graphics, so views lay out and draw with real rendering.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class EvernoteWordProccessContainerViewTest {

	/**
	 * For example, a span over "list" in "Shopping list\n" runs from 9 to 13 and yields "list".
	 */
	private static String covered(Editable text, Object span) {
		return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
	}

	/** Exports a note to the SD card, picks it on the import screen into a new notebook, and returns its Evernote text. */
	private static Editable importNote(String title, String enml) throws Exception {
		// Marks storage as mounted so the export file can be written to the external storage
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		FileWriter out = new FileWriter(new File(dir, title + ".enex"));
		// The ENML fragment is wrapped in an `en-note` root inside a CDATA `content` element; the
		// title appears both in `<title>` and in the file name.
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><en-export><note><title>" + title + "</title><content><![CDATA["
				+ "<?xml version=\"1.0\" encoding=\"UTF-8\"?><en-note>" + enml + "</en-note>]]></content></note></en-export>");
		out.close();

		// the app starts at the shelf; its settings' import button opens the chooser
		Robolectric.buildActivity(SimpleDocShelfActivity.class).setup();
		// The chooser is started directly with an ACTION_MAIN intent.
		HnfChooserActivity chooser = Robolectric.buildActivity(HnfChooserActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup().get();
		ListView list = chooser.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Clicks every row whose string form contains the file name.
			if (String.valueOf(list.getAdapter().getItem(i)).contains(title + ".enex")) shadowOf(list).performItemClick(i);
		}
		// Lets the dialog that the click opens appear before its button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		// into a new notebook
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Polls up to 100 times, 50 ms apart (about 5 s of real time), for the activity the import
		// starts from the application.
		Intent page = null;
		for (int i = 0; i < 100 && page == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(page);
		HandyNoteTest.start(page);

		EvernoteWordProccessContainer note = null;
		// Keeps the last matching container in the object list.
		for (PersistentObject o : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (o instanceof EvernoteWordProccessContainer) note = (EvernoteWordProccessContainer) o;
		}
		assertNotNull(note);
		return ((EvernoteWordProccessContainerView) note.getDefaultView()).getTextView().getEditable();
	}

	/** A note exported from Evernote, picked on the import screen, opens as a page whose Evernote text shows the note. */
	@Test
	public void anImportedEnmlNoteIsShownOnItsPage() throws Exception {
		Editable shown = importNote("Shopping", "<div>Shopping <u>list</u></div>"
				+ "<ul><li>milk</li><li>eggs</li></ul><div><b>done</b> H<sub>2</sub>O &amp; <a href=\"http://x.org\">paid</a></div>"
				+ "<div><strike>old</strike> new <s>was</s> <del>is</del></div>");
		// Each div and list item ends in a newline; `H<sub>2</sub>O` reads as "H2O", and `&amp;`
		// reads as "&".
		assertEquals("Shopping list\nmilk\neggs\ndone H2O & paid\nold new was is\n", shown.toString());
		assertEquals("list", covered(shown, shown.getSpans(0, shown.length(), UnderlineSpan.class)[0]));
		// The `<ul>` gives one `new_ULSpan`, and each `<li>` gives one `ListItemSpan2`.
		assertEquals(1, shown.getSpans(0, shown.length(), new_ULSpan.class).length);
		assertEquals(2, shown.getSpans(0, shown.length(), ListItemSpan2.class).length);
		StyleSpan bold = shown.getSpans(0, shown.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals("done", covered(shown, bold));
		assertEquals("2", covered(shown, shown.getSpans(0, shown.length(), SubscriptSpan.class)[0]));
		URLSpan link = shown.getSpans(0, shown.length(), URLSpan.class)[0];
		assertEquals("http://x.org", link.getURL());
		assertEquals("paid", covered(shown, link));
		StrikethroughSpan[] struck = shown.getSpans(0, shown.length(), StrikethroughSpan.class);
		// `<strike>`, `<s>` and `<del>` each give a `StrikethroughSpan`, one per word.
		assertEquals(3, struck.length);
		for (StrikethroughSpan span : struck) {
			// The covered text is the failure message, so a stray span shows what it covers.
			assertTrue(covered(shown, span), Arrays.asList("old", "was", "is").contains(covered(shown, span)));
		}
	}

	/** Text coloured in rgba and a preformatted block come in once each, the block with its own lines. */
	@Test
	public void anRgbaColourAndAPreformattedBlockAreImported() throws Exception {
		Editable shown = importNote("Code", "<div><span style=\"color: rgba(255, 0, 0, 0.5)\">red</span></div><pre>a = 1\n  b = 2</pre>");
		// The pre block keeps its newline and leading spaces and adds a blank line after it:
		// "red\n" + "a = 1\n  b = 2" + "\n\n".
		assertEquals("red\na = 1\n  b = 2\n\n", shown.toString());
		ForegroundColorSpan red = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
		// rgba(255, 0, 0, 0.5) is expected as opaque `Color.RED`, so the alpha part does not carry
		// over.
		assertEquals(Color.RED, red.getForegroundColor());
		assertEquals("red", covered(shown, red));
	}
}
