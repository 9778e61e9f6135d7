/*
 * Offers the vertical and horizontal distribution, align-submenu and object-submenu entries; their
 * actions come from AlignMenu's inherited init.
 */
package unnamed;

public final class AlignCentersMenu extends AlignMenu {

	public AlignCentersMenu() {
		items = new String[] {"simple_menu_align_vertical", "simple_menu_align_horizontal", "simple_menu_align_align", "simple_menu_align_object"};
	}
	
	@Override
	public final String[] getItems() {
		return items;
	}
	
}
