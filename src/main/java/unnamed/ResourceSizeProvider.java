/*
 * Single-method contract returning an int array from computeResourceWH(); no length is fixed.
 */
package unnamed;

public abstract interface ResourceSizeProvider
{
	  public abstract int[] computeResourceWH();
}
