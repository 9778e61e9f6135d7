/*
 * Keeps one GestureLibrary per name in a static map. The first request for a name reads the file
 * of that name from the app's files folder and caches the library; later requests return the same
 * object. The method is synchronized, so two threads do not load one name twice.
 */
package unnamed;

import android.content.Context;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The named gesture libraries ("pageGesture", "rDrawGesture"), each stored in a file of that name
 * in the app's files folder and loaded on first use.
 */
public final class GestureRegistry {
	private static final Map<String, GestureLibrary> libraries = new HashMap<String, GestureLibrary>();

	private GestureRegistry() {
	}

	/**
	 * The library of that name, or null when there is no context to load it from.
	 */
	public static synchronized GestureLibrary getRecognizer(String name) {
		GestureLibrary library = libraries.get(name);
		if (library == null) {
			Context context = ScreenManager.getContext();
			// Nothing is cached on this path, so a later call made once a context exists will load
			// the library.
			if (context == null) {
				return null;
			}
			library = GestureLibraries.fromFile(new File(context.getFilesDir(), name));
			library.load();
			libraries.put(name, library);
		}
		return library;
	}
}
