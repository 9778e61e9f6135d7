/*
 * Holds a text object's starting style in public fields, with getters for some of them. The
 * defaults are opaque black text at size 18, a transparent background and an empty typeface key.
 */
package unnamed;

/**
 * The look a new text object starts with: font colour, background colour and style, font size
 * and typeface.
 */
public class TextTemplate {
	public String typefaceKey = "";
	public String fontDisplayName = "";
	/**
	 * ARGB value: alpha 0xFF with zero red, green and blue, which is opaque black.
	 */
	public int fontColor = 0xFF000000;
	/**
	 * 0 is fully transparent in ARGB, so by default no background is painted.
	 */
	public int backgroundColor = 0;
	public int fontSize = 18;
	public int backgroundResId = 0;
	public int backgroundIndex = 0;

	public TextTemplate() {
	}

	public String getTypefaceKey() {
		return typefaceKey;
	}

	public int getFontColor() {
		return fontColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getFontSize() {
		return fontSize;
	}
}
