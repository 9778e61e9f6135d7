/*
 * Two touch state codes, idle as 0 and active as 1.
 */
package unnamed;

public final class TouchStates {
	public static int STATE_IDLE= 0;
	public static int STATE_ACTIVE = 1;
	
}
