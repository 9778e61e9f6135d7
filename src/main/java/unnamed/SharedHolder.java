/*
 * Holds one page view in a static field that any code can read or set.
 */
package unnamed;

public final class SharedHolder {

    public static PageView handler = null;
}
