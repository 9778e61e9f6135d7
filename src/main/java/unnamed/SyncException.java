/*
 * Checked exception that carries only a message string, nothing else.
 */
package unnamed;

public final class SyncException extends Exception {

	private static final long	serialVersionUID	= 1L;

	public SyncException(String msg) {
		super(msg);
	}
}
