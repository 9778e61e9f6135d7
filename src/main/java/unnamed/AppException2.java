package unnamed;

/**
 * Checked exception with an optional message.
 */
public final class AppException2 extends Exception {
  private static final long serialVersionUID = 1L;

  public AppException2() {
  }

  public
  AppException2(String msg) {
    super(msg);
  }
}
