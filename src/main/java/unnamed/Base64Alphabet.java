/*
 * Holds one base-64 character set with its padding and line-length settings, and turns bytes into
 * text with it. Each instance keeps three views of the same 64 characters. The char array is used
 * when encoding, alongside a byte copy. A 128-slot reverse table maps a character back to its
 * 6-bit value, with -1 for characters outside the set and -2 for the pad character. Only the
 * String constructor builds the reverse table; the copying constructors duplicate another
 * instance's tables and change only the name, padding and line settings. encode emits four
 * characters per three input bytes and inserts a two-character escaped newline whenever a line
 * fills.
 */
package unnamed;

import java.util.Arrays;

/**
 * Sometimes referred to as a "character set"; the {@link #alphabet} is the set
 * of printable characters used in the code.
 */
public final class Base64Alphabet {

	final String name;

	/**
	 * Indexed by character code 0..127; decode reads it and reports any code above 127 as not in
	 * the set.
	 */
	private final int[] reverseMap;

	public final char[] alphabet;

	public final byte[] alphabetBytes;

	public final boolean padded;

	public final char padChar;

	/**
	 * Characters per output line; encode counts in four-character groups and so uses lineLength >>
	 * 2 groups, e.g. 76 gives 19 groups.
	 */
	public final int lineLength;

	/**
	 * Copies other's arrays element by element into fresh arrays. The reverse table keeps other's
	 * pad entry, so decode reports -2 for other's pad character whatever padChar is passed here.
	 */
	public Base64Alphabet(final Base64Alphabet other, final String name,
			final boolean padded, final char padChar, final int lineLength) {
		this.name = name;
		this.alphabetBytes = new byte[64];
		System.arraycopy(other.alphabetBytes, 0, this.alphabetBytes, 0,
				other.alphabetBytes.length);
		this.alphabet = new char[64];
		System.arraycopy(other.alphabet, 0, this.alphabet, 0,
				other.alphabet.length);
		this.reverseMap = new int[128];
		System.arraycopy(other.reverseMap, 0, this.reverseMap, 0,
				other.reverseMap.length);
		this.padded = padded;
		this.padChar = padChar;
		this.lineLength = lineLength;
	}

	/**
	 * @param alphabet
	 *            case-sensitive String containing printable base-64 characters
	 * @param padded
	 *            do we use padding characters?
	 * @param padChar
	 *            if given, the alphabet character used for padding
	 * @param lineLength
	 *            maximum number of characters on a line; if computed output is
	 *            longer than this, an escaped newline is added. To disable,
	 *            specify Integer.MAX_VALUE
	 */
	public Base64Alphabet(final String name, final String alphabet,
			final boolean padded, final char padChar, final int lineLength) {
		this.name = name;
		this.alphabetBytes = new byte[64];
		this.alphabet = new char[64];
		this.reverseMap = new int[128];
		this.padded = padded;
		this.padChar = padChar;
		this.lineLength = lineLength;

		final int alphabetLength = alphabet.length();
		// Each of the 64 positions stands for one 6-bit value, so any other length is rejected
		// before the arrays are filled.
		if (alphabetLength != 64) {
			throw new IllegalArgumentException(
					"Base64Alphabet length must be exactly 64 (was "
							+ alphabetLength + ")");
		}
		alphabet.getChars(0, alphabetLength, this.alphabet, 0);
		// Marks every code absent first, so only characters placed by the loop below decode to
		// 0..63.
		Arrays.fill(reverseMap, -1);

		// Every character must have a code below 128 because it indexes the reverse table. If a
		// character repeats, the later position wins in that table.
		for (int i = 0; i < alphabetLength; i++) {
			char ch = this.alphabet[i];
			alphabetBytes[i] = (byte) ch;
			reverseMap[ch] = i;
		}
		// The pad entry is written after the loop, so it overrides an alphabet character equal to
		// padChar. Unpadded alphabets get no -2 entry.
		if (padded) {
			// 建立PadChar的映射，padChar 映射为 -2
			reverseMap[padChar] = -2;
		}
	}

	/**
	 * Keeps the source's padding but sets the line length to Integer.MAX_VALUE, so the line
	 * counter in encode practically never runs out.
	 */
	public Base64Alphabet(Base64Alphabet other, String name) {
		this(other, name, other.padded, other.padChar, Integer.MAX_VALUE);
	}

	/**
	 * Compares against padChar whether or not this alphabet is padded.
	 */
	public boolean isPad(char c) {
		return c == padChar;
	}

	public boolean isPad(int c) {
		return c == padChar;
	}

	/**
	 * @param ch
	 *            the char to be matched
	 * @return the usable value for the char (between 0 and 63).
	 *         {@code -2} is returned if the padChar submitted, or
	 *         {@code -1} if the char is not in the alphabet
	 */
	public int decode(final char ch) {
		// A char is never negative, so the upper bound alone keeps the index inside the 128-slot
		// table.
		return ch <= 127 ? reverseMap[ch] : -1;
	}

	/**
	 * @return the usable value for the char (between 0 and 63).
	 *         {@code -2} is returned if the padChar submitted, or
	 *         {@code -1} if the char is not in the alphabet
	 */
	public int decode(final int ch) {
		return ch <= 127 ? reverseMap[ch] : -1;
	}

	/**
	 * Encodes the specified data into a string.
	 * 
	 * @param data
	 *            the data to encode
	 * @param isJsonStringLiteral
	 *            whether the data should be wrapped in double quotes
	 * @return the base64-encoded data using this alphabet
	 */
	public String encode(final byte[] data,
			final boolean isJsonStringLiteral) {
		// Initial capacity is length + length/4 + length/8; for 12 bytes that is 12 + 3 + 1 = 16,
		// the exact count of characters produced.
		final int length = data.length;
		// Approximate the output size needed, with room for linefeeds.
		final StringBuilder output = new StringBuilder(length + (length >> 2)
				+ (length >> 3));

		if (isJsonStringLiteral) {
			output.append('"');
		}

		int bitWorkArea = 0;
		// Counts down the groups left on the current line: 16 groups for a 64-character line,
		// about 536 million for Integer.MAX_VALUE.
		int linePos = lineLength >> 2;

		// Encode in chunks of 3 bytes
		int dataPos;
		// Runs while at least three bytes remain, so dataPos ends on the first leftover byte with
		// 0, 1 or 2 bytes left for the tail.
		for (dataPos = 0; dataPos <= length - 3;) {
			// Convert 3 bytes into 24-bit int
			bitWorkArea = (bitWorkArea << 8) | (data[dataPos++] & 0xFF);
			// The & 0xFF keeps sign extension of negative bytes out of the work area. Bits from
			// earlier groups shift above bit 23 and are dropped by the 0x3F masks.
			bitWorkArea = (bitWorkArea << 8) | (data[dataPos++] & 0xFF);
			bitWorkArea = (bitWorkArea << 8) | (data[dataPos++] & 0xFF);

			// Unpack into 4 bytes
			output.append(alphabet[(bitWorkArea >> 18) & 0x3F]);
			output.append(alphabet[(bitWorkArea >> 12) & 0x3F]);
			output.append(alphabet[(bitWorkArea >> 6) & 0x3F]);
			output.append(alphabet[bitWorkArea & 0x3F]);

			// add an escaped linefeed when the line is full
			linePos--;
			if (linePos <= 0) {
				// The newline is written as a backslash and the letter n, two literal characters
				// as in a JSON string, not as a real line feed.
				output.append('\\');
				output.append('n');
				linePos = lineLength >> 2;
			}
		}
		// Deal with the leftover bytes (if any)
		int left = length - dataPos;
		// Worked example: the single byte 0x4D gives a work area of 0x4D0000, whose top two 6-bit
		// fields are 19 and 16. The standard alphabet therefore yields TQ followed by two pad
		// characters.
		if (left > 0) {
			// want to shift (left) 2 bytes, 1 byte or not at all
			bitWorkArea = data[dataPos++] << 16;
			if (left == 2) {
				bitWorkArea |= (data[dataPos] & 0xFF) << 8;
			}
			output.append(alphabet[(bitWorkArea >> 18) & 0x3F]);
			output.append(alphabet[(bitWorkArea >> 12) & 0x3F]);
			// Padded output always completes four characters: one leftover byte gives two
			// characters plus two pads, two bytes give three plus one pad. Unpadded output stops
			// after the two or three data characters.
			boolean doPad = padded;
			if (doPad) {
				output.append((left == 2) ? alphabet[(bitWorkArea >> 6) & 0x3F]
						: padChar);
				output.append(padChar);
			} else if (left == 2) {
				output.append(alphabet[(bitWorkArea >> 6) & 0x3F]);
			}
		}

		if (isJsonStringLiteral) {
			output.append('"');
		}

		return output.toString();

	}

	@Override
	public String toString() {
		return name;
	}
}
