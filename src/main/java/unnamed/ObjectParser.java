/*
 * Parses one page's object XML from the stream into the ParsedPage built by ObjectXmlHandler, with
 * the same factory setup, stream closing and log-only error handling as the document parser.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public final class ObjectParser extends BaseParser {

	public ObjectParser(InputStream inputStream) {
		this.input = inputStream;
	}

	@Override
	public final NoteEntity parse() {
		BaseXmlHandler handler = new ObjectXmlHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		// 禁止解析外部实体
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}

		try {
			// The stream is closed here and in each catch below, so a parser instance reads its
			// stream only once.
			factory.newSAXParser().parse(this.input, handler);
			this.input.close();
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

		// Null if parsing failed before startDocument, partial if a SAXException stopped it
		// midway.
		return handler.getContent();
	}
}
