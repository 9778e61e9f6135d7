/*
 * Plain mutable record: rectangle edges, rotation degree, enabled flag, step count and total.
 */
package unnamed;

public final class Frame {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int degree;
    public boolean enabled;
    public int step;
    public int steps;
}
