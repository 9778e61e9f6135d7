/*
 * Appends a short identity tag for an object to a StringBuilder: its simple class name, a brace
 * and its identity hash code in hex, or "null".
 */
package unnamed;

/**
 * 对象描述器，写出格式为 className{十六进制哈希码 的描述。
 */
public final class ObjectDescriber {

    public static void describe(Object object, StringBuilder sb) {
        if (object == null) {
            sb.append("null");
        } else {
            String simpleName = object.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the name after the last dot of the
            // full name is used instead; for example, "a.b.Outer$1" gives "Outer$1".
            if (simpleName == null || simpleName.length() <= 0) {
                simpleName = object.getClass().getName();
                final int lastDotPos = simpleName.lastIndexOf('.');
                if (lastDotPos > 0) simpleName = simpleName.substring(lastDotPos + 1);
            }
            sb.append(simpleName);
            sb.append('{');
            // identityHashCode is used, so an overridden hashCode does not change the tag.
            sb.append(Integer.toHexString(System.identityHashCode(object)));
        }
    }
}
