package unnamed;

import java.io.InputStream;

/**
 * Parser holding an input stream; parse reads it into a NoteEntity.
 */
public abstract class BaseParser {

	 public abstract NoteEntity parse();
	
    protected InputStream input;
}
