/*
 * Parses a note document's XML from the stream given at construction into the entity built by
 * DocumentXmlHandler. parse sets up a namespace-aware SAX factory with external entities turned
 * off, runs the handler over the stream, and returns whatever the handler built. The caught
 * failures are logged rather than rethrown, so callers may get a null, partial or complete entity
 * and must check it.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * 用于笔记解析
 *
 */
public final class DocumentParser extends BaseParser {

	/**
	 * The stream is owned by the parser and is closed by parse on both the success and the
	 * caught-failure paths.
	 */
	public DocumentParser(InputStream input) {
		this.input = input;
	}

	public final NoteEntity parse() {
		BaseXmlHandler handler = new DocumentXmlHandler();

		SAXParserFactory factory = SAXParserFactory.newInstance();
		// DocumentXmlHandler matches element names on localName, which only a namespace-aware
		// parser fills.
		factory.setNamespaceAware(true);
		// 禁止解析外部实体
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
		try {
			SAXParser parser = factory.newSAXParser();
			parser.parse(input, handler);
			input.close();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			try {
				this.input.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			Log.i("ContentParser", e.getLocalizedMessage());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			try {
				this.input.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			Log.i("ContentParser", e.getLocalizedMessage());
		} catch (SAXException e) {
			e.printStackTrace();
			try {
				this.input.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			Log.i("ContentParser", e.getLocalizedMessage());
		} catch (IOException e) {
			e.printStackTrace();
			try {
				this.input.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			Log.i("ContentParser", e.getLocalizedMessage());
		}

		// Null when parsing failed before startDocument ran, for example on a
		// ParserConfigurationException; partly filled when a SAXException stopped it midway.
		return handler.getContent();
	}

}
