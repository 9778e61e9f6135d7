/*
 * Checked exception with an optional message.
 */
package unnamed;

/**
 * Checked exception with an optional message.
 */
public final class ExportException extends Exception {
  private static final long serialVersionUID = 1L;

  public ExportException() {
  }

  public
  ExportException(String msg) {
    super(msg);
  }
}
