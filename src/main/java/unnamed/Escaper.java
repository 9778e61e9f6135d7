/*
 * Decodes each character reference found in the text with Html.fromHtml and copies the text
 * between references unchanged.
 */
package unnamed;

import android.text.Html;

/**
 * Turns the HTML character references of a text run (&amp;amp;, &amp;#160; ...) into their
 * characters; without preserveFormatting, runs of white space also become one space.
 */
public final class Escaper {
	public static String escape(String text, boolean preserveFormatting) {
		if (text == null)
			return "";
		String result = text;
		if (result.indexOf('&') >= 0) {
			// Html.fromHtml would also fold line breaks, so only the references are handed to it.
			StringBuilder out = new StringBuilder();
			// Example: "a &amp; b" matches "&amp;" and becomes "a & b". A lone "&" without a
			// closing ";" does not match and stays as it is.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("&#?\\w+;").matcher(result);
			int last = 0;
			while (m.find()) {
				out.append(result, last, m.start());
				out.append(Html.fromHtml(m.group()).toString());
				last = m.end();
			}
			// Copies the text after the last reference, which is the whole text when nothing
			// matched.
			out.append(result.substring(last));
			result = out.toString();
		}
		if (!preserveFormatting) {
			// Example: "a\n\t b" becomes "a b".
			result = result.replaceAll("\\s+", " ");
		}
		return result;
	}
}
