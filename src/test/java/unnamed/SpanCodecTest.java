/*
 * Tests SpanCodec's round trip of text spans: encodeSpans turns a Spanned into a stored string,
 * and applySpans or applySpansTo puts them back on text. Records that are malformed or incomplete
 * are dropped individually while the valid ones still load. Spans marked HiddenSpan are left out
 * of the stored form. The only helper asserts that exactly one span of a kind exists and returns
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.dorlanex.handyNote.wordproccess.style.HandyNoteURLSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.style.new_ULSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpanCodecTest {

	private static <T> T only(Spanned text, Class<T> kind) {
		// Searches the whole text, so a span that was duplicated or lost anywhere fails the count;
		// the message names the class.
		T[] spans = text.getSpans(0, text.length(), kind);
		assertEquals(kind.getSimpleName(), 1, spans.length);
		return spans[0];
	}

	/** A text object's spans are stored as the saver does and read back as the loader does. */
	@Test
	public void styledTextSurvivesStoreAndLoad() {
		WordProccessView typed = new WordProccessView(RuntimeEnvironment.getApplication());
		// Offsets in this text: "Bold" 0–4, "red" 5–8, "link" 9–13, newline 13, "Middle" 14–20,
		// newline 20 and "item" 21–25.
		typed.setText("Bold red link\nMiddle\nitem");
		Editable text = typed.getEditable();
		text.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setSpan(new ForegroundColorSpan(Color.RED), 5, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// The URL contains ",,,", the field separator seen in stored records, and the assert at
		// 742 shows it still comes back whole.
		text.setSpan(new HandyNoteURLSpan("http://a.b/c,,,d"), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new BSAlignmentSpan.Standard(AlignmentKinds.Alignment.ALIGN_CENTER), 14, 21,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new new_ULSpan(), 21, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ListItemSpan2(3), 21, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		String stored = SpanCodec.encodeSpans(text);

		WordProccessView loaded = new WordProccessView(RuntimeEnvironment.getApplication());
		// The loaded view gets the same text, so the stored offsets line up with the same
		// characters.
		loaded.setText("Bold red link\nMiddle\nitem");
		SpanCodec.applySpans(stored, loaded);
		Editable back = loaded.getEditable();

		StyleSpan bold = only(back, StyleSpan.class);
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals(0, back.getSpanStart(bold));
		assertEquals(4, back.getSpanEnd(bold));
		ForegroundColorSpan red = only(back, ForegroundColorSpan.class);
		assertEquals(Color.RED, red.getForegroundColor());
		assertEquals(5, back.getSpanStart(red));
		assertEquals("http://a.b/c,,,d", only(back, HandyNoteURLSpan.class).getURL());
		assertEquals(AlignmentKinds.Alignment.ALIGN_CENTER,
				only(back, BSAlignmentSpan.Standard.class).getAlignment());
		only(back, new_ULSpan.class);
		assertEquals(3, only(back, ListItemSpan2.class).index);
	}

	/** Broken or incomplete records are skipped and the rest still load; hidden spans are not stored. */
	@Test
	public void badRecordsAreSkippedAndHiddenSpansNotStored() {
		SpannableStringBuilder text = new SpannableStringBuilder("abcdefgh");
		// Records are split by ";;;", a name by ":::" and fields by ",,,". This input keeps
		// "style" 0–4 and "underline" 5–7 only. It drops "junk", the "fgcolor" record with no
		// colour, the "style" record starting at -1 and the "abssize" record starting at "x".
		SpanCodec.applySpansTo("style:::0,,,4,,,1;;;junk;;;fgcolor:::0,,,4;;;style:::-1,,,3,,,2;;;"
				+ "abssize:::x,,,3,,,9;;;underline:::5,,,7", text);
		assertEquals(0, text.getSpanStart(only(text, StyleSpan.class)));
		assertEquals(0, text.getSpans(0, 8, ForegroundColorSpan.class).length);
		assertEquals(5, text.getSpanStart(only(text, UnderlineSpan.class)));

		SpannableStringBuilder shown = new SpannableStringBuilder("abcd");
		// ScreenOnly implements HiddenSpan, so only the underline at 2–4 is stored; split drops
		// trailing empty strings, so one record gives a length of 1.
		shown.setSpan(new ScreenOnly(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		shown.setSpan(new UnderlineSpan(), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		String stored = SpanCodec.encodeSpans(shown);
		assertTrue(stored, stored.startsWith("underline:::2,,,4"));
		assertEquals(1, stored.split(";;;").length);
	}

	/** Sizes kept as fractions (an html heading, a stretched run) come back as they were stored. */
	@Test
	public void fractionalSizeAndScaleSurviveStoreAndLoad() {
		// The h1 heading from HtmlParser carries a RelativeSizeSpan, which the assert expects to
		// be 1.5; the ScaleXSpan covers only the last four characters, "wide".
		SpannableStringBuilder text = new SpannableStringBuilder(HtmlParser.fromHtml("<h1>Title</h1>wide"));
		text.setSpan(new ScaleXSpan(1.5f), text.length() - 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		String stored = SpanCodec.encodeSpans(text);

		WordProccessView loaded = new WordProccessView(RuntimeEnvironment.getApplication());
		loaded.setText(text.toString());
		SpanCodec.applySpans(stored, loaded);
		Editable back = loaded.getEditable();

		// A delta of 0 requires the fractional values to come back exactly, with no rounding in
		// the stored form.
		assertEquals(1.5f, only(back, RelativeSizeSpan.class).getSizeChange(), 0f);
		assertEquals(1.5f, only(back, ScaleXSpan.class).getScaleX(), 0f);
	}

	/**
	 * An UnderlineSpan that is also a HiddenSpan, used to show that hidden spans are skipped even
	 * when their base type is normally stored.
	 */
	static final class ScreenOnly extends UnderlineSpan implements HiddenSpan {
	}
}
