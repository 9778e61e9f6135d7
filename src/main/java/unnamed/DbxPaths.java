/*
 * Builds every Dropbox location used for syncing under one shared /sync root. Documents and their
 * folder entries sit in sync/document/hnf, and deletion entries sit in sync/deleted/document.
 */
package unnamed;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dropbox.sync.android.DbxPath;

public final class DbxPaths {
	
	public static final DbxPath syncRoot = new DbxPath(DbxPath.ROOT, "sync");
	
	public static DbxPath documentFolder() {
		return new DbxPath(syncRoot, "document/hnf");
	}
	
	/**
	 * The extension is .hmf only when an application instance exists and reports a memo package;
	 * otherwise it is .hnf. For example, "note" becomes /sync/document/hnf/note.hnf.
	 */
	public static DbxPath documentPath(final String name) {
		String extension = ".hnf";
		
		if(HandyNoteAndroidApplication.getInstance() != null && HandyNoteAndroidApplication.getInstance().isMemoPackage()) {
			extension = ".hmf";
		}
		
		if(!extension.startsWith(".")) {
			extension = "." + extension;
		}
		return new DbxPath(documentFolder(), name + extension);
	}
	
	/**
	 * Folder entries are stored as plain paths in the document folder with a .hnfFolder suffix, so
	 * "work" becomes /sync/document/hnf/work.hnfFolder.
	 */
	public static DbxPath folderPath(final String name) {
		return new DbxPath(documentFolder(), name + ".hnfFolder");
	}
	
	public static DbxPath deletedPath(final String name) {
		final DbxPath path = new DbxPath(syncRoot, "deleted/document");
		return new DbxPath(path, name);
	}
	
}
