/*
 * Two ways the shelf can be laid out: grid or list.
 */
package unnamed;

public enum ShelfDisplayMode {
    BOOK_SHELF_GRIDVIEW_DISPLAY,
    BOOK_SHELF_LISTVIEW_DISPLAY
    
}
