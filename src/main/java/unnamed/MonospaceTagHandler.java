/*
 * Shows the tag's range in the platform monospace typeface through a TypefaceSpan.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

public final class MonospaceTagHandler extends TagHandler {

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		// Exclusive at both ends, so text typed at either boundary keeps the surrounding typeface.
		tagText.setSpan(new TypefaceSpan("monospace"), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}
