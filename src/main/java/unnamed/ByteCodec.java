/*
 * Converts bytes to Base64 text and back. Decoding is strict: a null, mis-sized or wrongly padded
 * text, or a foreign character, throws instead of being skipped.
 */
package unnamed;

/**
 * Base64 text form of stored bytes (word, spans, html and link fields of text objects), in the
 * MIME alphabet without line breaks.
 */
public final class ByteCodec {
    private final Base64Alphabet alphabet = Base64Alphabets.getMimeNoLinefeeds();

    public final String encode(byte[] data) {
        return alphabet.encode(data, false);
    }

    /**
     * @throws IllegalArgumentException when the text is not Base64 in this alphabet
     */
    public final byte[] decode(String text) {
        if (text == null) {
            throw new IllegalArgumentException("null text");
        }
        int length = text.length();
        // Only the trailing pads are counted here, so length becomes the number of data
        // characters.
        while (length > 0 && alphabet.isPad(text.charAt(length - 1))) {
            length--;
        }
        // The full text must be a multiple of 4 with at most two pads. Example: "TWE=" has 4
        // characters and 1 pad, which is accepted.
        if (text.length() % 4 != 0 || text.length() - length > 2) {
            throw new IllegalArgumentException("not Base64: length " + text.length());
        }
        // Each data character holds 6 bits. Three characters give 9 / 4 = 2 bytes, which matches
        // the two writes the loop makes for 18 bits.
        byte[] out = new byte[length * 3 / 4];
        int bits = 0;
        int count = 0;
        int pos = 0;
        for (int i = 0; i < length; i++) {
            int value = alphabet.decode(text.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("not Base64: character at " + i);
            }
            // As with the stream decoder, overflowing high bits are never read, and the byte cast
            // keeps the low 8.
            bits = (bits << 6) | value;
            count += 6;
            if (count >= 8) {
                count -= 8;
                out[pos++] = (byte) (bits >> count);
            }
        }
        return out;
    }
}
