/*
 * Menu group listing paste, selection mode, select-all and keyboard entries for text.
 */
package unnamed;

/**
 * Defines the text menu group.
 */
public final class TextSelectionMenu extends TextMenu {
    public TextSelectionMenu() {
        items = new String[] {
                "simple_menu_txt_past",
                "simple_menu_txt_selectmode",
                "simple_menu_txt_select_all",
                "simple_menu_txt_keyboard"
        };
    }

    /**
     * Returns the fixed list whatever the current selection is.
     */
    @Override
    public final String[] getItems() {
        return items;
    }
}
