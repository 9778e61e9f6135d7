/*
 * A static registry of component names and the provider authority. The static initializer runs
 * init with the default package, and init rebuilds every component from a package name. The
 * editor-page fields all point to one shared PAGE_COMPONENT, while SHELF and READER_ACTIVITY point
 * to the shelf activity.
 */
package unnamed;

import android.content.ComponentName;

/**
 * The components that intents of this app name, and the authority of its document provider.
 * init() binds them to the package the app runs as; until then they name the default package
 * that AndroidManifest.xml declares.
 */
public final class ActivityComponents {
	public static final String AUTHORITY = "com.dorlanex.handyNote.provider";
	public static final String EXTRA_COMMAND = "command";
	public static final String COMMAND_SHELF = "shelf";
	public static final String COMMAND_CREATE_DOCUMENT = "createDocument";

	private static final String EDITOR = "com.dorlanex.handyNote.main.HandyNote";
	private static final String SHELF_ACTIVITY = "com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity";

	public static String defaultAuthority = AUTHORITY;
	public static String authority = AUTHORITY;

	public static String PACKAGE_NAME = "com.dorlanex.handyNote.main";
	public static String packageName = PACKAGE_NAME;

	public static ComponentName PAGE_COMPONENT;
	public static ComponentName MEMO_PAGE_COMPONENT;
	public static ComponentName DOC_COMPONENT;
	public static ComponentName MEMO_DOC_COMPONENT;
	public static ComponentName NOTE_EDITOR;
	public static ComponentName READER_ACTIVITY;
	public static ComponentName SHELF;
	public static ComponentName pageComponent;
	public static ComponentName docComponent;
	public static ComponentName readerPageComponent;
	public static ComponentName newDocumentComponent;

	static {
		init(PACKAGE_NAME);
	}

	private ActivityComponents() {
	}

	public static void init(String pkg) {
		PACKAGE_NAME = pkg;
		packageName = pkg;
		PAGE_COMPONENT = new ComponentName(pkg, EDITOR);
		// These fields copy the reference as it is now; reassigning one of them later does not
		// change the others.
		MEMO_PAGE_COMPONENT = PAGE_COMPONENT;
		DOC_COMPONENT = PAGE_COMPONENT;
		MEMO_DOC_COMPONENT = PAGE_COMPONENT;
		NOTE_EDITOR = PAGE_COMPONENT;
		pageComponent = PAGE_COMPONENT;
		docComponent = PAGE_COMPONENT;
		SHELF = new ComponentName(pkg, SHELF_ACTIVITY);
		// the reader of this app is its shelf: the widgets' "open shelf" goes through it
		READER_ACTIVITY = SHELF;
		readerPageComponent = PAGE_COMPONENT;
		newDocumentComponent = PAGE_COMPONENT;
	}

	/**
	 * Replaces only the shelf and reader entries. A later init call resets them to the default
	 * shelf, so this must come after init.
	 */
	public static void registerStartActivity(String pkg, String activityClass) {
		SHELF = new ComponentName(pkg, activityClass);
		READER_ACTIVITY = SHELF;
	}

	/** A blank provider from the app config keeps the default authority. */
	public static void setDocumentProvider(String provider) {
		// A blank value keeps whatever authority is current, which may be one set by an earlier
		// call rather than AUTHORITY; defaultAuthority is never changed here. Surrounding spaces
		// are dropped, so " x.provider " is stored as "x.provider".
		if (provider != null && provider.trim().length() > 0) {
			authority = provider.trim();
		}
	}
}
