package unnamed;

import com.dorlanex.handyNote.util.DrawStroke;

import java.util.Vector;

/**
 * Holds a list of strokes.
 */
public final class StrokeHolder {

    /**
     * Never read or written within this class.
     */
    private Vector<DrawStroke> strokes = new Vector<DrawStroke>();

}
