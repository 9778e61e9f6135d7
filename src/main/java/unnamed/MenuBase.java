package unnamed;

/**
 * Defines the base structure for a menu in the front-end of the HandyNote
 * application.
 */
public abstract class MenuBase {
    /** The item keys of this menu. */
    public String[] items = new String[0];
    
    /**
     * init() runs before a subclass constructor assigns items, so init must not depend on items.
     */
    public MenuBase() {
        init();
    }
    
    /**
     * Returns the item keys of this menu.
     *
     * @return a String array containing the item keys.
     */
    public String[] getItems() {
        return items;
    }
    
    /**
     * Creates instances of the actions/operations of this menu group.
     */
    public abstract void init();
}
