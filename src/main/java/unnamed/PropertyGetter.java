/*
 * Looks the field up with Class.getField, so only public fields count, inherited ones included. A
 * static field ignores the object, and primitive values come back boxed.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Reads an object's public field by name (instance or static).
 */
public final class PropertyGetter {
	private PropertyGetter() {
	}

	/**
	 * The field's value; throws when the object has no public field of that name.
	 */
	public static Object getValue(Object obj, String name) throws Exception {
		Field field = obj.getClass().getField(name);
		return field.get(obj);
	}

	public static Object getProperty(Object obj, String name) throws Exception {
		return getValue(obj, name);
	}
}
