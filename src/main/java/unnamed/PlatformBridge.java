/*
 * The most recently constructed subclass becomes the global instance returned by getInstance.
 * getResourceId maps a string resource name to its id by reflection.
 */
package unnamed;

import java.lang.reflect.Field;

public abstract class PlatformBridge {
	protected static PlatformBridge instance = null;

	public PlatformBridge() {
		instance = this;
	}

	public abstract void post(Runnable run);

	public static PlatformBridge getInstance() {
		return instance;
	}

	public static final int getResourceId(String str) {
		// Stays -1 when the name matches no field or reading it fails.
		int ret = -1;
		try {
			Field field = AppResources.StringResources.class.getField(str);
			if (field != null) {
				ret = field.getInt(null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	public static interface Callback {
	}
}
