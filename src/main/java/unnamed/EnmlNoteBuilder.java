/*
 * Builds a Note and fills its resource list from a parsed markup tree. The constructor configures
 * an HtmlParser, creates the Note, and hands one new list to both the Note and a ResourceHolder.
 * Callers set the note's content and title themselves, parse the remaining markup with htmlParser,
 * and pass the root to collectResources. collectResources walks the tree depth first and turns
 * each element named "resource" into a Resource, built from its data, mime, width, height and
 * resource-attributes children.
 */
package unnamed;

import com.evernote.client.android.EvernoteUtil;
import com.evernote.edam.type.Data;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.ResourceAttributes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EnmlNoteBuilder {
	public Note note;
	ResourceHolder resourceList;
	HtmlParser htmlParser;

	public EnmlNoteBuilder() {
		this(configureParser());
	}

	private EnmlNoteBuilder(HtmlParser htmlParser) {
		this.htmlParser = htmlParser;
		this.note = new Note();
		// One list object is passed to both the note and the holder.
		ArrayList resources = new ArrayList();
		this.note.setResources(resources);
		this.resourceList = new ResourceHolder(resources);
	}

	/**
	 * These parser settings apply to every builder made through the public constructor: comments
	 * are dropped, the XML declaration and HTML envelope are kept, entities are translated, and
	 * script, style and title are read as raw text.
	 */
	private static HtmlParser configureParser() {
		HtmlParser parser = new HtmlParser();
		ParserProperties properties = parser.getProperties();
		properties.advancedEscape = true;
		properties.omitComments = true;
		properties.omitXmlDeclaration = false;
		properties.translateEntities = true;
		properties.useCdata = true;
		properties.recognizeUnicode = true;
		properties.allowMultiWordAttributes = true;
		properties.omitHtmlEnvelope = false;
		properties.rawTextTags = "script,style,title";
		return parser;
	}

	/**
	 * A null element is skipped. Names match case-insensitively, and a resource element is handled
	 * before its own children are also visited.
	 */
	final void collectResources(HtmlElement element) {
		if (element != null) {
			if ((element.getName() != null) && (element.getName().equalsIgnoreCase("resource"))) {
				ResourceHolder resourceHolder = this.resourceList;
				List children = element.children;

				// A Resource is created and appended for every resource element, even when none of
				// its children match.
				Resource resource = new Resource();
				ResourceAttributes resAttr = new ResourceAttributes();
				resource.setAttributes(resAttr);

				Iterator childrenIt = children.iterator();

				while (childrenIt.hasNext()) {
					HtmlElement child = (HtmlElement) childrenIt.next();
					String childName = child.getName();

					if (childName.equalsIgnoreCase("data")) {
						String data = child.getText().toString();

						try {
							Data body = new Data();
							StreamDecoder base64 = new Base64StreamDecoder();

							// String.getBytes(int, int, byte[], int) narrows each char to one byte
							// by keeping only its low eight bits.
							byte[] src = new byte[data.length()];
							data.getBytes(0, data.length(), src, 0);

							InputStream in = new ByteArrayInputStream(src);
							ByteArrayOutputStream out = new ByteArrayOutputStream();

							base64.decode(in, out);
							body.setBody(out.toByteArray());

							// The hash is taken over the decoded bytes. setData runs only after
							// decoding and hashing both succeed, so a failure leaves the resource
							// without data.
							byte[] hash = EvernoteUtil.hash(body.getBody());
							body.setBodyHash(hash);

							resource.setData(body);
						} catch (Exception e) {
						}
					} else if (childName.equalsIgnoreCase("mime")) {
						String mime = child.getText().toString();
						if (mime != null) {
							resource.setMime(mime);
						}
					} else if (childName.equalsIgnoreCase("width")) {
						// Width and height must parse as a short; for example "640" gives 640.
						// Text that is not a number, or that exceeds 32767, leaves the field
						// unset.
						try {
							resource.setWidth(Short.parseShort(child.getText().toString()));
						} catch (Exception e) {
						}
					} else if (childName.equalsIgnoreCase("height")) {
						try {
							resource.setHeight(Short.parseShort(child.getText().toString()));
						} catch (Exception e) {
						}
					} else if (childName.equalsIgnoreCase("resource-attributes")) {
						// Only file-name and source-url children are read; other attribute
						// elements and unnamed ones are ignored.
						List<HtmlElement> resAttrs = child.children;
						if ((resAttrs != null) && (resAttrs.size() > 0)) {
							Iterator attrIt = resAttrs.iterator();

							while (attrIt.hasNext()) {
								HtmlElement originalName = (HtmlElement) attrIt.next();
								String name = originalName.getName();
								if (name != null) {
									if (name.equalsIgnoreCase("file-name")) {
										resAttr.setFileName(originalName.getText().toString());
									} else if (name.equalsIgnoreCase("source-url")) {
										resAttr.setSourceURL(originalName.getText().toString());
									}
								}
							}
						}
					}
				}

				if (resourceHolder.resources != null){
					resourceHolder.resources.add(resource);
				}
			}
			
			//递归获取resource
			List childs = element.children;
			// Recursion covers every child, including the children of a resource element. Entries
			// that are not an HtmlElement are skipped.
			Iterator childIt = childs.iterator();
			
			while(childIt.hasNext()){
				Object child = childIt.next();
				if((child != null) && (child instanceof HtmlElement)){
					collectResources((HtmlElement)child);
				}
			}
		}
	}
}
