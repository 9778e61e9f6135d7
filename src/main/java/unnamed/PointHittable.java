package unnamed;

/**
 * Hit test in the view's own coordinates, unlike containsPoint, which uses raw screen coordinates.
 */
public interface PointHittable
{
	/** Does a hit test. 
	 * 
	 * @param x The x-coordinate.
	 * @param y The y-coordinate.
	 * @return True iff the point hits. */
	public boolean hitTest(int x, int y);
}
