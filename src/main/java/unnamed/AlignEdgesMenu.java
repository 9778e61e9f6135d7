/*
 * Offers the four edge-alignment entries plus the object-submenu entry; their actions come from
 * AlignMenu's inherited init.
 */
package unnamed;

public final class AlignEdgesMenu extends AlignMenu {

	public AlignEdgesMenu() {
		items = new String[] {"simple_menu_align_left", "simple_menu_align_right", "simple_menu_align_top", "simple_menu_align_bottom", "simple_menu_align_object"};
	}
	
	@Override
	public final String[] getItems() {
		return items;
	}
	
}
