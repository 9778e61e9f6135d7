/*
 * Checks that HtmlExporter.toHtml turns the styled text "Hi" into nested bold and italic tags,
 * with null and 0 for its other arguments.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A text object's styled text written as the HTML of an Evernote note. */
@RunWith(RobolectricTestRunner.class)
public class HtmlExporterTest {

	@Test
	public void boldItalicTextGivesNestedTags() {
		SpannableString text = new SpannableString("Hi");
		// One span carrying both styles must still give both tags, with bold outermost.
		text.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		assertEquals("<b><i>Hi</i></b>", HtmlExporter.toHtml(null, text, 0, null));
	}
}
