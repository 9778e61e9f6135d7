package unnamed;

import java.util.Vector;

/**
 * Holds a list of strokes.
 */
public final class StrokeHolder {

    /**
     * Never read or written within this class.
     */
    private Vector<PageInfo> strokes = new Vector<PageInfo>();

}
