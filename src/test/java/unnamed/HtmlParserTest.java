/*
 * Feeds one HTML string, covering every tag the parser handles, to HtmlParser.fromHtml. It checks
 * the resulting plain text and where each span lands. The covered helper returns the characters a
 * span covers, so each style is checked by the exact text it marks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.dorlanex.handyNote.wordproccess.style.LiSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSQuoteSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlParserTest {

	/**
	 * Returns the text from the span's start to its end; for example, the bold span gives "Bold".
	 */
	private static String covered(Spanned text, Object span) {
		return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
	}

	/** A text object's html property is read into styled text. */
	@Test
	public void htmlTagsBecomeStyles() {
		Spanned text = HtmlParser.fromHtml("<p><b>Bold</b> <i>It</i> H<sub>2</sub>O x<sup>3</sup> "
				+ "<u>Un</u> <strike>St</strike> <a href=\"http://x.org\">link</a> &amp; more</p>"
				+ "<ul><li>one</li><li>two</li></ul><blockquote>quoted</blockquote>");
		String plain = text.toString();
		// The tags vanish and &amp; becomes &; the message argument prints the whole text if the
		// check fails.
		assertTrue(plain, plain.contains("Bold It H2O x3 Un St link & more"));

		StyleSpan[] styles = text.getSpans(0, text.length(), StyleSpan.class);
		// Exactly two StyleSpans are expected, from b and i; no other tag may add one.
		assertEquals(2, styles.length);
		for (StyleSpan s : styles) {
			// The style decides which text is expected: BOLD must cover "Bold", and any other
			// style must cover "It".
			assertEquals(s.getStyle() == Typeface.BOLD ? "Bold" : "It", covered(text, s));
		}
		assertEquals("2", covered(text, text.getSpans(0, text.length(), SubscriptSpan.class)[0]));
		assertEquals("3", covered(text, text.getSpans(0, text.length(), SuperscriptSpan.class)[0]));
		assertEquals("Un", covered(text, text.getSpans(0, text.length(), UnderlineSpan.class)[0]));
		assertEquals("St", covered(text, text.getSpans(0, text.length(), StrikethroughSpan.class)[0]));
		URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
		assertEquals("http://x.org", link.getURL());
		assertEquals("link", covered(text, link));

		LiSpan[] items = text.getSpans(0, text.length(), LiSpan.class);
		assertEquals(2, items.length);
		// Checked with contains rather than equals, so the item's span may reach past the word
		// itself.
		assertTrue(covered(text, items[1]), covered(text, items[1]).contains("two"));
		assertTrue(covered(text, text.getSpans(0, text.length(), BSQuoteSpan.class)[0]).contains("quoted"));
	}
}
