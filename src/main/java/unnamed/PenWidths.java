/*
 * Holds the three selectable pen widths, in ascending order: 2, 4 and 8.
 */
package unnamed;

public final class PenWidths {
	
	public static final int[] widths;
	
	static {
		widths = new int[] {2, 4, 8};
	}
}
