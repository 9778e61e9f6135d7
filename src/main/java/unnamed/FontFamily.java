package unnamed;

import android.graphics.Typeface;

/** A font family with its regular, italic, bold and
 * bold-italic typefaces.
 *
 * name: The name of the font family
 * regular: the typeface of the "regular" font face
 */
public final class FontFamily {

	/**
	 * Only name and regular are set by the constructor; italic, bold and boldItalic stay null
	 * until assigned.
	 */
	private String name;

	public Typeface regular;

	public Typeface italic;

	public Typeface bold;

	public Typeface boldItalic;

	public FontFamily(String name, Typeface regular) {
		this.name = name;
		this.regular = regular;
	}

}
