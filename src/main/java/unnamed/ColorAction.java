package unnamed;

/**
 * A menu action that opens the colour chooser; the subclass applies the picked colour.
 */
public abstract class ColorAction extends Action {
}
