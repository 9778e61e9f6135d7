/*
 * Decodes Base64 from a stream one character at a time. Each alphabet character adds six bits, and
 * a byte is written whenever eight bits have gathered. Characters outside the alphabet are
 * skipped, and the first pad character stops decoding.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes MIME Base64 text from a stream, as Evernote's exports hold resource data: line breaks and
 * other characters outside the alphabet are skipped, and the padding ends the data.
 */
public final class Base64StreamDecoder implements StreamDecoder {
	private final Base64Alphabet alphabet = Base64Alphabets.MIME;

	@Override
	public void decode(InputStream in, OutputStream out) throws IOException {
		int bits = 0;
		int count = 0;
		int c;
		while ((c = in.read()) >= 0) {
			if (alphabet.isPad(c)) {
				break;
			}
			int value = alphabet.decode(c);
			if (value < 0) {
				continue;
			}
			// The int keeps shifting left and its oldest high bits fall off. That is harmless,
			// because only the lowest count + 8 bits (at most 13) are ever read.
			bits = (bits << 6) | value;
			count += 6;
			if (count >= 8) {
				count -= 8;
				out.write((bits >> count) & 0xff);
			}
		}
		// Bits left over at the end are dropped, such as the 4 bits after two characters.
		out.flush();
	}
}
