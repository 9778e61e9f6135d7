/*
 * Single-method callback: implementers do their work in copyResource(), with no arguments.
 */
package unnamed;

public abstract interface ResourceCopyCallback
{
	   public abstract void copyResource();
}
