/*
 * Wraps one stroke as a command. execute and redo both draw it through TempFreeDrawView's static
 * drawStroke, and undo does nothing.
 */
package unnamed;

import com.dorlanex.handyNote.freedraw.TempFreeDrawView;

/**
 * Draws one finished pen stroke (brush, colour, width and points) onto the shared stroke bitmap.
 */
public final class StrokeCommand implements Command {
    /**
     * The same stroke data is passed to drawStroke on every execute and redo.
     */
    private final PageInfo stroke;

    public StrokeCommand(PageInfo stroke) {
        this.stroke = stroke;
    }

    @Override
    public final void execute() {
        TempFreeDrawView.drawStroke(stroke);
    }

    /**
     * The shared bitmap keeps no strokes apart, so a drawn stroke stays.
     */
    @Override
    public final void undo() {
    }

    @Override
    public final void redo() {
        execute();
    }
}
