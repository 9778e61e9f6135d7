/*
 * Callback that ImageSlot uses after its bitmap is set or replaced, to request a redraw.
 */
package unnamed;

public interface Invalidatable {
    void invalidate();
}
