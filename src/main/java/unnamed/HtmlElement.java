/*
 * Node of a parsed HTML tree. Tag and attribute names are lowercased when stored, and lookups
 * lowercase the name asked for, so matching ignores case; attributes keep their insertion order.
 * addChild sets the parent link of element children only, and getText walks the tree depth-first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element of a parsed HTML tree: its tag name, attributes, and children, which are
 * HtmlElements and TextNodes in document order.
 */
public final class HtmlElement {
	public HtmlElement parent;
	public List children = new ArrayList();
	public Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final String name;

	public HtmlElement(String name) {
		// A null name stays null.
		this.name = name == null ? null : name.toLowerCase();
	}

	public final String getName() {
		return name;
	}

	public final String getTagName() {
		return name;
	}

	/**
	 * The attribute's value, or null when the element has none of that name (case ignored).
	 */
	public final String getAttribute(String attrName) {
		return attrName == null ? null : attributes.get(attrName.toLowerCase());
	}

	public final void setAttribute(String attrName, String value) {
		attributes.put(attrName.toLowerCase(), value);
	}

	public final void addChild(Object child) {
		if (child instanceof HtmlElement) {
			((HtmlElement) child).parent = this;
		}
		// Text nodes get no parent link, so walking up the tree works only from elements.
		children.add(child);
	}

	/**
	 * The text of all text nodes under this element, in document order.
	 */
	public final StringBuilder getText() {
		// A fresh builder is made on each call: <p>a<b>b</b>c</p> gives "abc".
		StringBuilder text = new StringBuilder();
		appendText(this, text);
		return text;
	}

	private static void appendText(HtmlElement element, StringBuilder text) {
		for (Object child : element.children) {
			if (child instanceof TextNode) {
				text.append(((TextNode) child).text);
			} else if (child instanceof HtmlElement) {
				appendText((HtmlElement) child, text);
			}
		}
	}
}
