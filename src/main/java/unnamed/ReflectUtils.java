/*
 * Converts a value to a public field's declared type and assigns it by reflection, trying in
 * order: null, a value already of the field's type, text for String fields, then parsing for each
 * numeric, boolean or char type. A value that fits none of these is assigned as it is, and the
 * assignment throws if the types don't match.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Sets an object's public field by name. Text (as read from a page file) and numbers are turned
 * into the field's type; an empty text leaves a number or boolean field as it is.
 */
public final class ReflectUtils {
	private ReflectUtils() {
	}

	/**
	 * Throws when the object has no public field of that name or the value does not fit it.
	 */
	public static void setValue(Object obj, String name, Object value) throws Exception {
		Field field = obj.getClass().getField(name);
		Class<?> type = field.getType();
		// A null value clears reference fields only; a primitive field keeps its value because it
		// can't hold null.
		if (value == null) {
			if (!type.isPrimitive()) {
				field.set(obj, null);
			}
			return;
		}
		if (type.isInstance(value)) {
			field.set(obj, value);
			return;
		}
		String text = value.toString().trim();
		if (type == String.class) {
			// String fields get the untrimmed text; only the other branches use the trimmed copy.
			field.set(obj, value.toString());
			return;
		}
		if (text.length() == 0) {
			return;
		}
		if (type == int.class || type == Integer.class) {
			// Text for an int goes through parseDouble and a cast, so "3.7" becomes 3, while a
			// long, short or byte field throws on the same text.
			field.set(obj, value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(text));
		} else if (type == long.class || type == Long.class) {
			field.set(obj, value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text));
		} else if (type == float.class || type == Float.class) {
			field.set(obj, value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text));
		} else if (type == double.class || type == Double.class) {
			field.set(obj, value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text));
		} else if (type == boolean.class || type == Boolean.class) {
			// "true" in any case and "1" give true; any other non-empty text gives false.
			field.set(obj, Boolean.parseBoolean(text) || "1".equals(text));
		} else if (type == short.class || type == Short.class) {
			field.set(obj, value instanceof Number ? ((Number) value).shortValue() : Short.parseShort(text));
		} else if (type == byte.class || type == Byte.class) {
			field.set(obj, value instanceof Number ? ((Number) value).byteValue() : Byte.parseByte(text));
		} else if (type == char.class || type == Character.class) {
			field.set(obj, text.charAt(0));
		} else {
			field.set(obj, value);
		}
	}
}
