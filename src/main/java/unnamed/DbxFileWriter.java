/*
 * Pushes note content into the Dropbox Sync file system. Both write methods hold
 * SectionRegistry.LOCK while they create the remote file if it is missing, or open it if it
 * already exists as a file. Each registers the open file with SyncManager2 under the caller's key,
 * writes, and then closes the file and unregisters the key in a finally block. existsRemote
 * separately checks whether a path with a given name exists under the sync deleted-document
 * folder.
 */
package unnamed;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dropbox.sync.android.DbxFile;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

import java.io.File;
import java.io.FileInputStream;

/**
 * Writes text or a local file to a Dropbox path under SectionRegistry.LOCK.
 */
public final class DbxFileWriter {

	/**
	 * Returns false without touching the file system for a null or empty text, or a missing or
	 * shut-down file system. Otherwise it returns true once the block completes without an
	 * exception, and false after a caught exception.
	 */
	public static boolean writeText(final String dbxFileKey,final DbxFileSystem fs, final DbxPath remotePath, final String text) {
		if(fs == null || fs.isShutDown() || remotePath == null || text == null || text.length() == 0) {
			return false;
		}
		
		// Opening, writing and closing all happen inside this lock, so they cannot interleave with
		// other code that synchronizes on SectionRegistry.LOCK.
		synchronized (SectionRegistry.LOCK) {
			DbxFile file = null;
			try {
				if (!fs.exists(remotePath)) {
					file = fs.create(remotePath);
				} else if (fs.isFile(remotePath)) {
					file = fs.open(remotePath);
				}

				if (file != null) {
					FileEntry fileEntry = new FileEntry();
					fileEntry.name = dbxFileKey;
					fileEntry.dbxFile = file;
					// The entry is registered before writing, so it is present for as long as the
					// file is open; the finally block removes it by key even when the write
					// throws.
					SyncManager2.getInstance().addClosing(fileEntry);
					
					file.writeString(text);
				}

				return true;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Close errors are ignored so that removeClosing below still runs.
				if (file != null) {
					try {
						file.close();
					} catch (Exception e) {
					}
				}
				SyncManager2.getInstance().removeClosing(dbxFileKey);
			}
		}

		return false;

	}

	public static boolean writeFile(final String dbxFileKey,final DbxFileSystem fs, final DbxPath remotePath, final File f) {
		
		// A missing or zero-length local file returns false, so an empty file is never pushed.
		if(fs == null || fs.isShutDown() || remotePath == null || f == null || !f.exists() || f.length() == 0) {
			return false;
		}
		
		synchronized (SectionRegistry.LOCK) {
			DbxFile file = null;
			try {
				if (!fs.exists(remotePath)) {
					file = fs.create(remotePath);
				} else if (fs.isFile(remotePath)) {
					file = fs.open(remotePath);
				}

				if (file != null) {
					FileEntry fileEntry = new FileEntry();
					fileEntry.name = dbxFileKey;
					fileEntry.dbxFile = file;
					SyncManager2.getInstance().addClosing(fileEntry);
					
					final long fileLength = f.length();
					// The result is whatever copyStream reports for copying exactly fileLength
					// bytes into the Dropbox write stream; the finally block still closes the
					// remote file afterwards.
					return FileUtils.copyStream(new FileInputStream(f), file.getWriteStream(), fileLength) ;

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (file != null) {
					try {
						file.close();
					} catch (Exception e) {
					}
				}
				SyncManager2.getInstance().removeClosing(dbxFileKey);
			}
		}

		// Reached after a caught exception, or when the path exists but is not a file, so nothing
		// was opened.
		return false;

	}

	/**
	 * Returns false when the application's synceDelete flag is off, the file system is null or
	 * shut down, the name is null, or exists throws. For example, "a.hnf" is looked up as
	 * /sync/deleted/document/a.hnf.
	 */
	public final static boolean existsRemote(final DbxFileSystem fs,final String transcodeFileName) {
		if(HandyNoteAndroidApplication.getInstance().synceDelete.isEnabled() == false || fs == null || fs.isShutDown() || transcodeFileName == null) {
			return false;
		} else {
			final DbxPath remotePath = DbxPaths.deletedPath(transcodeFileName); 
			
			try {
				return fs.exists(remotePath);
			} catch (Exception e) {
				return false;
			}
			
		}
	}

}
