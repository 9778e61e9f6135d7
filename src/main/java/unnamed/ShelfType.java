/*
 * Distinguishes the two kinds of shelf the code handles.
 */
package unnamed;

public enum ShelfType {
    /**
     * 普通书柜
     */
    SHELF_COMMON,
    /**
     * 运营书柜
     */
    SHELF_OPERATOR
}
