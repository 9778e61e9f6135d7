package unnamed;

import java.io.InputStream;

/**
 * Parser holding an input stream; parse2 reads it into a NoteEntity.
 */
public abstract class BaseParser {

	 public abstract NoteEntity parse2();
	
    protected InputStream input;
}
