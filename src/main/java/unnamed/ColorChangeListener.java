/*
 * Receives the colour chosen in the colour chooser dialog.
 */
package unnamed;

/**
 * Told the colour the user picked in a colour chooser.
 */
public interface ColorChangeListener {

    void onColorChanged(ColorPalette palette, int color);
}
