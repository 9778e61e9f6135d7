/*
 * Pairs a pull parser with an attribute map; it has no behaviour.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public final class XmlParseState {
	XmlPullParser parser;
	AttributeMap attributes;
}
