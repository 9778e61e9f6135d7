/*
 * Configures a SpanTagParser by registering one handler per tag name (img, input, span, u, tr, ul,
 * ol, li) in the constructor; the img and input handlers share the container passed in, and parse
 * simply delegates to the parent parser.
 */
package unnamed;

import android.text.Spannable;

import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;

public final class BasicNoteTagHandlers extends SpanTagParser {

	WordProccessContainer container;

	public BasicNoteTagHandlers(WordProccessContainer container) {
		this.container = container;
		registerHandler("img", new ResourceImageTagHandler(this.container));
		registerHandler("input", new CheckboxInputTagHandler(this.container));
		registerHandler("span", new StyleTagHandler());
		registerHandler("u", new UnderlineTagHandler());
		registerHandler("tr", new LineBreakTagHandler(1));
		registerHandler("ul", new UnorderedListTagHandler());
		registerHandler("ol", new OrderedListTagHandler());
		registerHandler("li", new ListTagHandler());
	}

	@Override
	public Spannable parse(String source) {
		return super.parse(source);
	}

}
