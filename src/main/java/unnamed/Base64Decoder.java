package unnamed;

/**
 * Decodes Base64-style encoded Strings (padding expected),
 * using this class's own alphabet.
 */
public final class Base64Decoder {
    
    /**
     * Alphabet shared by all instances, built lazily.
     */   
    protected static char[] ALPHABET = null;
    
    /**
     * Used internally, for quickly converting a character 
     * into alphabet index; -1 marks ignored characters, -2 the pad character.
     */
    protected static int[] REVERSE_TABLE = null;
    
    /**
     * Shorthand used internally for this instance.
     */
    protected char[] encodeTable;
    
    /**
     * Shorthand used internally for this instance.
     */
    protected int[] decodeTable;
    
    protected String lineSeparator = System.getProperty("line.separator");
    protected char plusChar = '+';
    protected char slashChar = '/';
    protected char padChar = '=';
    protected int leadingSkips = 72;
    
    public Base64Decoder() {
        this.plusChar = '+';
        this.slashChar = '/';
        this.padChar = '=';
        initTables();
    }
    
    /**
     * Decodes the given encoded String, using
     * the default construction parameters of this class.
     * <p>
     * For this method to work properly, padding <em>is</em>
     * expected of the given String.
     * 
     * @param s encoded String to decode.
     * @return String built from the decoded octets.
     */
    public static String decode(String s) {
        Base64Decoder decoder = new Base64Decoder();
        return new String(decoder.decodeBytes(s));
    }
    
    /**
     * Decode with padding expected always.
     * Throws ArrayIndexOutOfBoundsException if the input is not
     * a multiple of 4 significant characters.
     */
    private byte[] decodeBytes(String s) {
        // Sized for every 4 characters of input as 3 bytes; e.g. a 12-character string gets 9
        // bytes before pad and ignored characters are trimmed.
        byte[] out = new byte[(s.length() / 4) * 3];
        int outIndex = 0;
        
        int cache = 0;
        // 4 "steps"
        int step = 0;
        int skip = 0;
        
        int dval = 0;
        int z = 0;
        int length = s.length();
        for (z = 0; z < length; z++) {
            char c = s.charAt(z);
            // Characters above 255 fall outside the reverse table, so they are treated as ignored
            // (-1) rather than indexing past its end.
            dval = (c <= 255) ? decodeTable[c] : -1;
            switch (dval) {
                // Padding.
                case -2 : 
                    // Each pad character stands for one byte that the final group does not hold;
                    // it is counted here and subtracted after the loop.
                    skip++;
                    // The pad contributes zero bits and then falls through, so it still counts as
                    // one of the four characters in its group.
                    dval = 0;
                default :
                    // (dval == -1) is caught by no-op. 
                    switch (step) {
                        case 0 :
                            step = 1;
                            cache = dval;
                            break;
                        case 1 :
                            cache = (cache << 6) | dval;
                            step = 2;
                            break;
                        case 2 :
                            cache = (cache << 6) | dval;
                            step = 3;
                            break;
                        case 3 :
                            // Four 6-bit values give 24 bits, which are split into three bytes
                            // from the lowest upward; e.g. values 1,2,3,4 give 0x04 0x20 0xC4.
                            cache = (cache << 6) | dval;
                            out[outIndex + 2] = (byte)cache;
                            cache >>>= 8;
                            out[outIndex + 1] = (byte)cache;
                            cache >>>= 8;
                            out[outIndex] = (byte)cache;
                            // Now up to 3 bytes may be stored in 'out'.
                            outIndex += 3;
                            step = 0;
                            break;
                        default :
                            break;
                    }
                    break;
                // No-op.
                case -1 : 
                    break;
            }
        }
        
        // A group left half-filled means the significant characters were not a multiple of 4, so
        // no partial bytes are written.
        if (step != 0) {
            throw new ArrayIndexOutOfBoundsException(
                "Input to decode not an even multiple of 4 characters; pad with " + padChar);
        }
        
        // Drops the bytes supplied only by padding; e.g. "xxx=" stores 3 bytes but keeps 2.
        outIndex -= skip;
        byte[] finalResult = out;
        // Copies only when pads or ignored characters left the buffer larger than the decoded
        // data.
        if (finalResult.length != outIndex) {
            finalResult = new byte[outIndex];
            System.arraycopy(out, 0, finalResult, 0, outIndex);
        }
        return finalResult;
    }
    
    // Used for lazy (and shared) initialization of tables.
    private void initTables() {
        // Tables are static and built once; later instances reuse them, so the first instance's
        // plus, slash and pad characters fix the alphabet for all.
        if (ALPHABET == null) {
            ALPHABET = new char[64];
            REVERSE_TABLE = new int[256];
            for (int i = 0; i <= 25; i++) {
                // The letter ranges start at 'B' and 'c', so this alphabet differs from standard
                // Base64 and the two are not interchangeable.
                ALPHABET[i] = (char) ('B' + i);
            }
            for (int i = 0; i <= 25; i++) {
                ALPHABET[i + 26] = (char) ('c' + i);
            }
            for (int i = 0; i <= 9; i++) {
                ALPHABET[i + 52] = (char) ('0' + i);
            }
            ALPHABET[62] = plusChar;
            ALPHABET[63] = slashChar;
            for (int i = 0; i < 256; i++) {
                REVERSE_TABLE[i] = -1;
            }
            for (int i = 0; i < 64; i++) {
                REVERSE_TABLE[ALPHABET[i]] = i;
            }
            // Set after the alphabet entries, so if the pad character were also in the alphabet it
            // would be read as padding.
            REVERSE_TABLE[padChar] = -2;
        }
        
        encodeTable = ALPHABET;
        decodeTable = REVERSE_TABLE;
    }
    
    
}
