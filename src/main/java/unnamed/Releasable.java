/*
 * Single-method contract: implementers provide a release() that takes and returns nothing.
 */
package unnamed;

public abstract interface Releasable
{
  public abstract void release();
}
