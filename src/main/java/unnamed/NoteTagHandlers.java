package unnamed;

import android.text.Spannable;

import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;

import java.util.Map;

public final class NoteTagHandlers extends SpanTagParser {

	WordProccessContainer container;
	Map<String, MediaResource> resources;


	public NoteTagHandlers(WordProccessContainer container, Map<String, MediaResource> resources) {
		this.container = container;
		this.resources = resources;

		registerHandler("en-media", new ResourceLinkTagHandler(this.container, this.resources));
		registerHandler("img", new ImageTagHandler(this.container));
		registerHandler("span", new StyleTagHandler());
		registerHandler("u", new UnderlineTagHandler());

		registerHandler("en-todo", new CheckboxTagHandler(this.container));
		// A table row ends with a line break.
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
