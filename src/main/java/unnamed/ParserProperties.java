package unnamed;

/**
 * Settings of HtmlParser.parse: how the markup is read into the HtmlElement tree.
 */
public final class ParserProperties {
	/** Escape characters such as &amp; that are not part of an entity. */
	public boolean advancedEscape = true;
	/** Leave comments out of the tree. */
	public boolean omitComments = false;
	/** Leave the &lt;?xml ...?&gt; declaration out of the tree. */
	public boolean omitXmlDeclaration = false;
	/** Turn entities such as &amp;amp; into the characters they stand for. */
	public boolean translateEntities = true;
	/** Keep CDATA sections as text. */
	public boolean useCdata = false;
	/** Turn numeric character references (&amp;#233;) into characters. */
	public boolean recognizeUnicode = true;
	/** Allow attribute values of several words without quotes. */
	public boolean allowMultiWordAttributes = true;
	/** Leave out the html/head/body envelope that the parser would add around the content. */
	public boolean omitHtmlEnvelope = false;
	/** Comma-separated tags whose content is plain text, not markup. */
	public String rawTextTags = "script,style";
}
