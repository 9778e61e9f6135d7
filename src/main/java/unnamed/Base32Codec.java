/*
 * encode packs the bytes five bits at a time into ALPHABET characters after the MARK prefix, and
 * decode reverses it, accepting upper case as well.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Encodes a path as file-name-safe text: "g," then the UTF-8 bytes in base32 (a-z, 2-7, no
 * padding), so paths with Chinese or other non-ASCII characters can be stored as plain names.
 */
public final class Base32Codec {
	private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz234567";
	private static final String MARK = "g,";

	public static String encode(String text) {
		byte[] data;
		try {
			data = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder sb = new StringBuilder(MARK);
		int buffer = 0;
		int bits = 0;
		for (byte b : data) {
			buffer = (buffer << 8) | (b & 0xFF);
			bits += 8;
			while (bits >= 5) {
				sb.append(ALPHABET.charAt((buffer >> (bits - 5)) & 31));
				bits -= 5;
			}
		}
		// Leftover bits are left-aligned into one last character: "A" (0x41) gives 8, then 4, so
		// encode returns "g,ie".
		if (bits > 0)
			sb.append(ALPHABET.charAt((buffer << (5 - bits)) & 31));
		return sb.toString();
	}

	/** Returns "" for text that is not such an encoding. */
	public static String decode(String text) {
		if (text == null || !text.startsWith(MARK))
			return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int buffer = 0;
		int bits = 0;
		for (int i = MARK.length(); i < text.length(); i++) {
			int v = ALPHABET.indexOf(Character.toLowerCase(text.charAt(i)));
			// Any character outside ALPHABET makes the whole text invalid.
			if (v < 0)
				return "";
			buffer = (buffer << 5) | v;
			bits += 5;
			// Eight bits make a byte. Fewer than eight left at the end are the padding from encode
			// and are dropped, so "g,ie" decodes back to "A".
			if (bits >= 8) {
				out.write((buffer >> (bits - 8)) & 0xFF);
				bits -= 8;
			}
		}
		try {
			return out.toString("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
