/*
 * Implemented by models whose copies must not share file resources with the model they were copied
 * from.
 */
package unnamed;

/**
 * A model that owns files of its own; copyResource gives a copied model its own copies of them.
 */
public interface ResourceCopyable {

	public void copyResource();
}
