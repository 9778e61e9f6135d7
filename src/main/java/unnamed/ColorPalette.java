/*
 * Lists the colour sets a colour chooser can offer.
 */
package unnamed;

/**
 * Which colours a colour chooser offers: the default set, or the set for text background or
 * text foreground.
 */
public enum ColorPalette {
	DEFAULT,
	BACKGROUND,
	FOREGROUND
}
