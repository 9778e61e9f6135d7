/*
 * Shared SAX base that gathers element text and holds the parsed entity, which subclasses create
 * in startDocument.
 */
package unnamed;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BaseXmlHandler extends DefaultHandler {

	 public final NoteEntity getContent()
	    {
	        return content;
	    }

	    /**
	     * A parser may split one text run across several calls, so each chunk is appended rather
	     * than assigned.
	     */
	    public void characters(final char[] ch, final int start, final int length) throws SAXException
	    {
	        try
	        {
	            // 处理文本
	        	textBuffer.append(new String(ch, start, length));
	        } catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	    }
	    
	    protected StringBuilder textBuffer;

	    protected NoteEntity content;

}
