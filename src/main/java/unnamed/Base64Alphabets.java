/*
 * Prebuilt alphabets shared as constants: the standard set with 76-character lines, the same set
 * without line breaks, a 64-character-line variant, and an unpadded URL-friendly set.
 */
package unnamed;

public final class Base64Alphabets {

	public static final Base64Alphabet MIME = new Base64Alphabet("MIME",
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/",
			true, '=', 76);

	/**
	 * This constant and PEM copy from MIME, so MIME must stay declared above them for static
	 * initialization to find it already set.
	 */
	public static final Base64Alphabet MIME_NO_LINEFEEDS = new Base64Alphabet(
			MIME, "MIME-NO-LINEFEEDS");

	public static Base64Alphabet getMimeNoLinefeeds() {
		return MIME_NO_LINEFEEDS;
	}

	public static final Base64Alphabet PEM = new Base64Alphabet(MIME, "PEM",
			true, '=', 64);

	/**
	 * Modified to remove need for pct-encoding; + => -, / => _
	 */
	public static final Base64Alphabet URL_SAFE;

	static {
		// padded is false here, so encode never writes the NUL pad character and the reverse table
		// gets no -2 entry for it.
		final StringBuffer modifiedAlphabet = new StringBuffer(
				"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
		modifiedAlphabet.setCharAt(modifiedAlphabet.indexOf("+"), '-');
		modifiedAlphabet.setCharAt(modifiedAlphabet.indexOf("/"), '_');
		URL_SAFE = new Base64Alphabet("MODIFIED-FOR-URL", modifiedAlphabet
				.toString(), false, '\000', Integer.MAX_VALUE);
	}
}
