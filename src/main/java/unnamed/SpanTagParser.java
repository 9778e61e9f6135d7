/*
 * Builds styled text in a single depth-first pass. walk appends an element's text and descendants,
 * then gives its handler the start and end of what was appended, so nested tags style nested
 * ranges. Handlers are kept in one map by lower-case tag name. Registering a name again replaces
 * the earlier handler, which is how subclasses override a built-in tag.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns HTML into styled text: the source is parsed into an HtmlElement tree, its text is
 * appended in order, and the handler registered for each tag styles the range of that tag's
 * content. Unregistered tags contribute their content only; br, p and div break lines.
 */
public class SpanTagParser {
	public boolean collapseNewlines = true;
	private final Map<String, TagHandler> handlers = new HashMap<String, TagHandler>();

	/** Registers the built-in HTML tags; subclasses add or replace the note-specific ones. */
	public SpanTagParser() {
		for (String tag : new String[] { "i", "em", "b", "strong", "cite", "dfn" }) {
			registerHandler(tag, new EmphasisTagHandler());
		}
		registerHandler("font", new FontTagHandler());
		registerHandler("blockquote", new IndentTagHandler());
		registerHandler("a", new LinkTagHandler());
		registerHandler("tt", new MonospaceTagHandler());
		registerHandler("code", new MonospaceTagHandler());
		registerHandler("pre", new PreformattedTagHandler());
		registerHandler("big", new RelativeSizeTagHandler(1.25f));
		registerHandler("small", new RelativeSizeTagHandler(0.8f));
		registerHandler("sub", new SubscriptTagHandler());
		registerHandler("sup", new SuperscriptTagHandler());
		// Index i serves tag h(i+1): h1 gets 1.5 and h6 gets 1.
		float[] headingSizes = { 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f };
		for (int i = 0; i < headingSizes.length; i++) {
			registerHandler("h" + (i + 1), new HeadingHandler(headingSizes[i]));
		}
		// One stateless instance serves all three strike tags.
		TagHandler strike = new TagHandler() {
			@Override
			public void handleTag(HtmlElement element, SpannableStringBuilder builder, int start, int end) {
				builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		};
		for (String tag : new String[] { "strike", "s", "del" }) {
			registerHandler(tag, strike);
		}
		registerHandler("p", new StyledTextHandler());
		registerHandler("div", new StyledTextHandler());
	}

	public final void registerHandler(String tagName, TagHandler handler) {
		handlers.put(tagName.toLowerCase(), handler);
		// Each handler is given this parser as its parent when it is registered.
		handler.setParent(this);
	}

	public Spannable parse(String source) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// A null source gives empty styled text rather than an exception.
		if (source == null) {
			return builder;
		}
		HtmlElement root = new HtmlParser().parse(source);
		if (root != null) {
			walk(root, builder);
		}
		return builder;
	}

	private void walk(HtmlElement element, SpannableStringBuilder builder) {
		TagHandler handler = element.getName() == null ? null : handlers.get(element.getName());
		String name = element.getName();
		if (handler != null) {
			handler.onOpen(builder);
		}
		// start is read after onOpen, so anything onOpen appends lies outside the range handed to
		// handleTag.
		int start = builder.length();
		// The pre handler appends the block's text itself, with its line breaks and indentation,
		// so its children are not walked here as well.
		if (!(handler instanceof PreformattedTagHandler)) {
			for (Object child : element.children) {
				if (child instanceof TextNode) {
					// Runs of whitespace, line breaks included, become one space: "a\n   b" is
					// appended as "a b".
					String text = ((TextNode) child).text.toString().replaceAll("\\s+", " ");
					builder.append(text);
				} else if (child instanceof HtmlElement) {
					walk((HtmlElement) child, builder);
				}
			}
		}
		int end = builder.length();
		if (handler != null) {
			// handleTag runs after the children, once the end of the content is known.
			handler.handleTag(element, builder, start, end);
		} else if ("br".equals(name)) {
			builder.append("\n");
		} else if (("p".equals(name) || "div".equals(name)) && end > 0 && builder.charAt(end - 1) != '\n') {
			builder.append("\n");
		}
	}
}
