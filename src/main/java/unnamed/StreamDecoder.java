/*
 * Contract for a decoder: decode reads encoded bytes from in and writes the decoded bytes to out.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns an encoded stream back into the bytes it encodes.
 */
public interface StreamDecoder {
	void decode(InputStream in, OutputStream out) throws IOException;
}
