/*
 * Looks up a string resource, returning null when no context is given.
 */
package unnamed;

import android.content.Context;

public final class ResourceUtil {
	
	public static final String getString(Context context, int stringid) {
		if (context != null) {
			return context.getResources().getString(stringid);
		}
		return null;
	}
}
