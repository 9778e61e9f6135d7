/*
 * Result of parsing a page file: id, name, version and its element list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ParsedPage implements NoteEntity {
	public String id;
	public String name;
	public int version;
	
	public List<XmlElement> elements = new ArrayList<XmlElement>();
}
