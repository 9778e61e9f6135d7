/*
 * Collects, from one page's object XML, the page's identifiers and one entry per object element
 * that is a known model type or carries a recording path. startDocument creates the ParsedPage
 * that startElement fills, and text is gathered but cleared at each element boundary.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ObjectXmlHandler extends BaseXmlHandler {

	@Override
	public final void startDocument() throws SAXException {
		super.startDocument();

		textBuffer = new StringBuilder();

		content = new ParsedPage();
	}

	@Override
	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if ("desc".equalsIgnoreCase(localName)) {
		}

		// 确保文本被清空
		textBuffer.setLength(0);
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes)
			throws SAXException {
		if ("object".equalsIgnoreCase(localName)) {
			XmlElement ele = null;

			String className = attributes.getValue("type");
			// Types not listed in ObjectTypes still get an entry below if they carry a
			// recordingUri, with key and value left unset.
			if (ObjectTypes.isModelClass(className)) {
				ele = new XmlElement();
				ele.key = className;

				String fieldString = ObjectTypes.modelUriFields
						.get(className);

				if (!StringUtils.isBlank(fieldString)) {
					String value = "";
					for (String fieldName : fieldString.split(";")) {
						String fieldValue = attributes.getValue(fieldName);

						if (StringUtils.isBlank(fieldValue))
							fieldValue = ObjectTypes.APPBODY_NULL_STR;
						// Example: a type mapped to "imageUri;final_imageUri" with only
						// final_imageUri="b.png" present yields "APPBODY_NULL_STR;b.png" once the
						// trailing separator is removed.
						value += fieldValue + ";";
					}

					if (value.endsWith(";"))
						value = value.substring(0, value.length() - 1);
					ele.value = value;
				}
			}

			String recpath = attributes.getValue("recordingUri");
			if (!StringUtils.isBlank(recpath)) {
				if (null == ele)
					ele = new XmlElement();
				ele.extra = recpath;
			}

			if (null != ele) {
				((ParsedPage) content).elements.add(ele);
			}
		} else if ("page".equalsIgnoreCase(localName)) {
			String pageName = attributes.getValue("id");
			((ParsedPage) content).name = pageName;

			String pageId = attributes.getValue("sectionId");
			((ParsedPage) content).id = pageId;

			String stringPageNo = attributes.getValue("pageNo");
			// A missing or non-numeric pageNo leaves the version at 0.
			int pageNo = 0;
			try {
				pageNo = Integer.parseInt(stringPageNo);
			} catch (Exception e) {
			}

			((ParsedPage) content).version = pageNo;
		}

		// 清空文本缓冲区
		textBuffer.setLength(0);
	}
}
