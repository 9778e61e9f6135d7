/*
 * Serializes an Evernote Note into an ENEX export string and a Resource into an en-media tag.
 * toEnex fills the title and current time into a fixed XML header and wraps the note content in
 * CDATA. It then appends one resource element per attached Resource, encoding the data with
 * ByteCodec into an element declared as base64. That data comes from the in-memory body or from
 * the file named in the resource attributes. toEnMedia builds a single tag from the resource size,
 * MIME type and hex body hash, and both methods return an empty string on null input.
 */
package unnamed;

import com.evernote.client.android.EvernoteUtil;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.regex.Matcher;

public final class EnexBuilder {
	public static String toEnex(Note note) {
		String enex = "";
		// A null note or null content yields an empty string rather than a partial document.
		if (note != null && note.getContent() != null) {
			StringBuffer buffer = new StringBuffer();
			String template = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-export SYSTEM \"http://xml.evernote.com/pub/evernote-export.dtd\"><en-export export-date=\"DATE\" application=\"Android\" version=\"4.x\"><note><title>DOC_TITLE</title><content><![CDATA[";
			String header = template;
			if (note.getTitle() != null) {
				// quoteReplacement keeps any $ or backslash in the title literal in the regex
				// replacement; with no title the DOC_TITLE marker stays in the output.
				header = header.replaceAll("DOC_TITLE", Matcher.quoteReplacement(note.getTitle()));
			}
			// The export date is filled with System.currentTimeMillis() as a plain number of
			// milliseconds, not a formatted date.
			header = header.replaceAll("DATE", System.currentTimeMillis() + "");
			buffer.append(header + note.getContent());
			buffer.append("]]></content>");
			List<Resource> resources = note.getResources();
			if (resources != null && resources.size() > 0) {
				for (Resource res : resources) {
					buffer.append("<resource>");
					buffer.append("<data encoding=\"base64\">");
					try {
						// Bytes held on the resource take precedence; the file named in the
						// attributes is read only when the body is null.
						if (res.getData().getBody() != null) {
                            byte[] bin = res.getData().getBody();
                            String str = bin == null ? null : new ByteCodec().encode(bin);
                            buffer.append(str);
                        } else {
                            String resourcePath = res.getAttributes().getFileName();
                            File source = new File(resourcePath);
                            if (source.exists()) {
                                FileInputStream fis = new FileInputStream(source);
                                // The buffer is sized to the whole file length, cast to int.
                                byte[] buf = new byte[(int) source.length()];
                                fis.read(buf);
                                fis.close();
                                String b64 = new ByteCodec().encode(buf);
                                buffer.append(b64);
                            }
                        }
					}
					catch (Exception e) {
						// A read or encode failure leaves the data element empty but still emits
						// the rest of the resource element.
						e.printStackTrace();
					}
					buffer.append("</data>");
					buffer.append("<mime>");
					buffer.append(res.getMime());
					buffer.append("</mime>");
					buffer.append("<width>");
					buffer.append(res.getWidth());
					buffer.append("</width>");
					buffer.append("<height>");
					buffer.append(res.getHeight());
					buffer.append("</height>");
					buffer.append("<resource-attributes>");
					buffer.append("<file-name>");
					buffer.append(res.getAttributes().getFileName());
					buffer.append("</file-name>");
					buffer.append("<attachment>");
					buffer.append(res.getAttributes().isAttachment());
					buffer.append("</attachment>");
					buffer.append("</resource-attributes>");
					buffer.append("</resource>");
				}
			}
			buffer.append("</note></en-export>");
			enex =buffer.toString();
		}
		return enex;
	}
	
	public static String toEnMedia(Resource res) {
		String enMedia = "";
		if (res != null) {
			String mime = res.getMime();
			String hash = "";
			if (res.getData() != null && res.getData().getBodyHash() != null) {
				hash = EvernoteUtil.bytesToHex(res.getData().getBodyHash());
			}
    	    // Width and height are cast to int; a resource without data or body hash gets an empty
    	    // hash attribute.
    	    enMedia = "<en-media width=\"" + (int) res.getWidth() + "\" height=\"" + (int) res.getHeight() + "\" hash=\"" + hash + "\" type=\"" + mime + "\"></en-media>";
		}
    	return enMedia;
	}
}
