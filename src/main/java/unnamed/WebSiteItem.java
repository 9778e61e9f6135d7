/*
 * Holds a site's display name, its address and an icon resource id; all three fields are final and
 * set once by the constructor.
 */
package unnamed;

/**
 * A web site offered for a web object: its name, address and icon.
 */
public final class WebSiteItem {
	public final String name;
	public final String url;
	public final int iconResId;

	public WebSiteItem(String name, String url, int iconResId) {
		this.name = name;
		this.url = url;
		this.iconResId = iconResId;
	}
}
