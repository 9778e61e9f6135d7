/*
 * Base task that reports itself inactive unless overridden, with a DataSource provider.
 */
package unnamed;

public abstract class BaseTask
{
  public boolean isActive()
  {
    return false;
  }

  public static abstract interface Provider<D>
  {
    public abstract DataSource<D> provide();
  }
}
