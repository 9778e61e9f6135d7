/*
 * Plain public fields with a getter for id only; documentId and path are read directly.
 */
package unnamed;

/**
 * The user guide notebook shipped as a theme: its id, the id of the guide document it replaces and
 * the path of its package.
 */
public final class UserGuidTheme {
	public String id;
	public String documentId;
	public String path;

	public final String getId() {
		return id;
	}
}
