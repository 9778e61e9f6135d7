/*
 * Plain holder for a link's path, ID, name and class name.
 */
package unnamed;

public final class LinkInfo {

    public String path;
    public int id;
    public String name;
    public String className;

}
