/*
 * Menu for a selected object that extends its fixed item list with an open entry when the object
 * has URI info and with a lock or unlock entry based on its lock state.
 */
package unnamed;

public final class ObjectMenu extends TextMenu {
    public ObjectMenu() {
        // The superclass constructor has already called init() before this assignment runs.
        items = new String[] {
                "simple_menu_obj_copy",
                "simple_menu_obj_delete",
                "simple_menu_obj_layer",
                "simple_menu_txt_bg",
                "simple_menu_txt_keyboard"
            };
    }

    @Override
    public final String[] getItems() {
        SelectableView topView = SelectionManager.getFirstSelected();

        if (topView != null) {
            PersistentObject persistentObject = topView.layoutText();
            String[] extra = new String[2];

            if (topView.layoutText() != null && topView.layoutText().isHasUriInfo()) {
                extra[0] = "simple_menu_obj_open";
            }

            if (persistentObject != null && persistentObject.isLock()) {
                extra[1] = "simple_menu_obj_unlock";
            }
            else {
                extra[1] = "simple_menu_obj_lock";
            }
            
            int count = items.length;
            
            // extra[1] is always filled, so whenever a view is selected the count exceeds
            // items.length and the extended array is returned; an unlocked object with URI info,
            // for example, gives the five items plus open and lock, seven in all.
            for (int i = 0; i < extra.length; i++) {
                if (extra[i] != null) {
                    count++;
                }
            }
            
            if (count > items.length) {
                String[] newItems = new String[count];
                
                for (int i = 0; i < items.length; i++) {
                    newItems[i] = items[i];
                }
                
                int recordIdx = 0;
                
                for (int i = 0; i < extra.length; i++) {
                    if (extra[i] != null) {
                        newItems[items.length + recordIdx] = extra[i];
                        recordIdx++;
                    }
                }
                
                return newItems;
            }
        }

        // Reached only when nothing is selected, returning the five base items.
        return items;
    }
}
