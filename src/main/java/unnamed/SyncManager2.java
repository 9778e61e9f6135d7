/*
 * Singleton that tracks documents by name through four synchronized maps: pending, active,
 * completed and closing. startSync runs a background thread that clears pending and re-queues each
 * document that DocumentDao lists as needing sync, and enqueue turns away names already completed,
 * active, or open in the editor. The close methods take SectionRegistry.LOCK and then the map
 * lock, remove the shared file listener from each entry's dbxFile, close it, and empty the map.
 * markSynced writes the synced flag for a document and its pages and then drops the document from
 * completed.
 */
package unnamed;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步管理器
 */
public class SyncManager2 {
	
	private SyncCallback				callback;
	
	private String						account				= null;
	
	/**
	 * Keyed by FileEntry.name, so a later put for the same name replaces the entry; compound
	 * checks lock on the map itself.
	 */
	private Map<String, FileEntry>		pendingSyncs		= Collections.synchronizedMap(new HashMap<String, FileEntry>());

	/**
	 * True while the startSync worker runs, and startSync returns early while it is set; the
	 * worker sets it and resets it in finally even if listing fails.
	 */
	boolean								syncing				= false;

	// 已同步的列表
	private Map<String, FileEntry>		completedSyncs		= Collections.synchronizedMap(new HashMap<String, FileEntry>());
	
	// 同步中的列表
	private Map<String, FileEntry>		activeSyncs			= Collections.synchronizedMap(new HashMap<String, FileEntry>());

	// 待关闭列表
	private Map<String, FileEntry>		closingSyncs		= Collections.synchronizedMap(new HashMap<String, FileEntry>());

	/**
	 * Cleared together with ready in reset, under this map's lock.
	 */
	private Map<String, FileEntry>		syncTasks			= Collections.synchronizedMap(new HashMap<String, FileEntry>());

	boolean								ready				= false;

	// 编辑器中打开的资料本
	private String						currentSection		= null;
	
	public interface SyncCallback {

	}

	/**
	 * Built lazily under the class lock; reset sets it back to null so the next getInstance builds
	 * a manager with empty maps.
	 */
	private static SyncManager2        instance = null;
    public static SyncManager2 getInstance(){
        if (instance==null) {
            synchronized(SyncManager2.class) {
                if (instance==null) {
                    instance = new SyncManager2();
                }
            }
        }
        return instance;
    }

	private SyncManager2() {
	}
	
	/**
	 * Only syncTasks and ready are cleared here; the other maps stay with this object, and a later
	 * getInstance returns a new one.
	 */
	public final void reset() {
		synchronized (syncTasks) {
			syncTasks.clear();
			ready = false;
		}
        instance = null;
	}
	
	public final void setCallback(SyncCallback callback) {
		this.callback = callback;
	}
	
	/** The notebook open in the editor (null for none); it is not queued for sync while open. */
	public final void setCurrentSection(String sectionId) {
		this.currentSection = sectionId;
	}

	public final void setAccount(String account) {
		this.account = account;
	}
	
	public static boolean isSyncEnabled() {
		return false;
	}

	// ====================================
	
	public final void enqueue(FileEntry fileSync) {
		// Checks and insert all run under the pending lock, and isCompleted and isActive take
		// their own map locks while it is held, so the lock order is pending, then completed or
		// active.
		if (fileSync == null) {
			return;
		}
		
		synchronized (pendingSyncs) {
			if ( isCompleted(fileSync.name)) {
				return;
			}
			
			if ( isActive(fileSync.name)) {
				return;
			}
			
			// A document open in a PathRegistry activity or set as currentSection is never queued;
			// fileSync.name must be non-null to reach equals.
			if (SyncHelper.isOpenInActivity(fileSync.name) || fileSync.name.equals(currentSection)) {
				return;
			}
			
			pendingSyncs.put(fileSync.name, fileSync);
		}
	}
	
	public final void dequeue(String name) {
		if (name == null) {
			return;
		}
		
		synchronized (pendingSyncs) {
			pendingSyncs.remove(name);
		}
	}
	
	public final void clearPending() {
		synchronized (pendingSyncs) {
			pendingSyncs.clear();
		}
	}
	
	/**
	 * Takes SectionRegistry.LOCK before the map lock. closeActive, closeClosing and cancelActive use
	 * the same order, which avoids lock-order deadlock between them. Names are copied to an array
	 * first so the map is not iterated while files are closed.
	 */
	public final void closePending() {
		synchronized (SectionRegistry.LOCK) {
			synchronized (pendingSyncs) {
				HandyNoteAndroidApplication app = HandyNoteAndroidApplication.getInstance();
				String[] names = new String[pendingSyncs.size()];
				pendingSyncs.keySet().toArray(names);
				
				for (String name : names) {
					FileEntry fileSync = pendingSyncs.get(name);
					// Entries with no dbxFile are only dropped by the clear below.
					if (fileSync.dbxFile != null) {
						try {
							fileSync.dbxFile.removeListener(SectionRegistry.getInstance(app).fileListener);
							fileSync.dbxFile.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
				
				pendingSyncs.clear();
			}
		}
	}

	public final synchronized void checkAndStartSync() {
		// Returns without syncing when sync is off, auto-upload is disabled, or SectionRegistry is
		// scanning; otherwise it defers to startSync.
		if (!HandyNoteAndroidApplication.getInstance().isSyncActive() || !HandyNoteAndroidApplication.getInstance().autoUpload.isEnabled() || SectionRegistry.getInstance(HandyNoteAndroidApplication.getInstance()).isScanning())
			return;
		
		startSync();
	}
	
	public final synchronized void startSync() {
		if (HandyNoteAndroidApplication.getInstance().isSyncActive() == false)
			return;
			
		if (syncing)
			return;
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				syncing = true;

				try {
					// Pending is cleared first, so each run rebuilds the queue from the database
					// instead of merging with it.
					clearPending();

					// queue documents that still need syncing
					List<DocumentDao> docs = DocumentDao.listNeedSyncDocs();
					if (docs != null && docs.size() > 0) {
						for (DocumentDao doc : docs) {
							// Open documents are skipped here and again inside enqueue.
							if (!SyncHelper.isOpenInActivity(doc.sectionId)) {
								FileEntry entry = new FileEntry();
								entry.name = doc.sectionId;
								enqueue(entry);
							}
						}
					}
				} finally {
					syncing = false;
				}
			}
		}).start();
	}

	public final List<FileEntry> getPendingList() {
		List<FileEntry> fileSyncs = null;
		// Returns null rather than an empty list when nothing is pending or copying fails;
		// otherwise it returns a copy sorted by FileEntry.SORT_ORDER that callers can change
		// without touching the map.
		if (pendingSyncs.size() == 0) {
			return fileSyncs;
		}
		
		synchronized (pendingSyncs) {
			try {
				fileSyncs = new ArrayList<FileEntry>(pendingSyncs.values());
				Collections.sort(fileSyncs, FileEntry.SORT_ORDER);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
		
		return fileSyncs;

	}
	
	// =====

	public final void addCompleted(FileEntry fileSync) {
		if (fileSync == null) {
			return;
		}
		
		synchronized (completedSyncs) {
			completedSyncs.put(fileSync.name, fileSync);
		}
	}

	public final void removeCompleted(String name) {
		if (name == null) {
			return;
		}
		
		synchronized (completedSyncs) {
			completedSyncs.remove(name);
		}
	}
	
	public final void markSynced(String name) {
		if (name == null) {
			return;
		}
		
		// Both database writes happen before removal under the completed lock, so isCompleted
		// stays true until the document and all its pages are flagged.
		synchronized (completedSyncs) {
			DocumentDao.setSyncStatus(name, true);
			PageDao.setSyncStatusByDocId(name, true);
			completedSyncs.remove(name);
		}
	}

	public final boolean isCompleted(String name) {
		if (name == null) {
			return false;
		}
		
		synchronized (completedSyncs) {
			return completedSyncs.containsKey(name);
		}
	}
	
	// =====

	public final void addActive(FileEntry fileSync) {
		if (fileSync == null) {
			return;
		}
		
		synchronized (activeSyncs) {
			// Only the first add for a name notifies the open editor: an entry not yet uploaded
			// calls removeOpenDoc, and an uploaded one calls updateOpenDoc; a repeat add just
			// replaces the entry.
			boolean active = activeSyncs.containsKey(fileSync.name);

			activeSyncs.put(fileSync.name, fileSync);
			
			if (!active) {
				if (!fileSync.uploaded) {
					SyncHelper.removeOpenDoc(fileSync.name);
				} else {
					SyncHelper.updateOpenDoc(fileSync.name);
				}
			}
		}
	}
	
	public final boolean isActive(String name) {
		if (name == null) {
			return false;
		}
		
		synchronized (activeSyncs) {
			return activeSyncs.containsKey(name);
		}
	}
	
	public final boolean isActivePending(String name) {
		if (name == null) {
			return false;
		}
		
		synchronized (activeSyncs) {
			FileEntry fileSync = activeSyncs.get(name);
			return (fileSync == null ? false : !fileSync.uploaded);
		}
	}

	public final void closeActive() {
		// Same LOCK-then-map order as closePending; a null dbxFile throws inside the try, the
		// trace is printed, the loop moves on, and the map is cleared either way.
		synchronized (SectionRegistry.LOCK) {
			synchronized (activeSyncs) {
				HandyNoteAndroidApplication app = HandyNoteAndroidApplication.getInstance();
				String[] names = new String[activeSyncs.size()];
				activeSyncs.keySet().toArray(names);

				for (String name : names) {
					FileEntry fileSync = activeSyncs.get(name);
					try {
						fileSync.dbxFile.removeListener(SectionRegistry.getInstance(app).fileListener);
						fileSync.dbxFile.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				activeSyncs.clear();
			}
		}
	}
	
	// =====

	public final void addClosing(FileEntry fileSync) {
		if (fileSync == null) {
			return;
		}

		synchronized (closingSyncs) {
			closingSyncs.put(fileSync.name, fileSync);
		}
	}

	public final void removeClosing(String name) {
		if (name == null) {
			return;
		}

		synchronized (closingSyncs) {
			closingSyncs.remove(name);
		}
	}

	public final void closeClosing() {
		synchronized (SectionRegistry.LOCK) {
			synchronized (closingSyncs) {
				HandyNoteAndroidApplication app = HandyNoteAndroidApplication.getInstance();
				String[] names = new String[closingSyncs.size()];
				closingSyncs.keySet().toArray(names);

				for (String name : names) {
					FileEntry fileSync = closingSyncs.get(name);
					// Listener removal and close have separate try blocks, so a failing
					// removeListener still lets the file be closed.
					try {
						fileSync.dbxFile.removeListener(SectionRegistry.getInstance(app).fileListener);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					try {
						fileSync.dbxFile.close();
					} catch (Exception ex2) {
						ex2.printStackTrace();
					}
				}

				closingSyncs.clear();
			}
		}
	}
	
	/**
	 * Blocks until any thread holding SectionRegistry.LOCK releases it, then returns without holding
	 * it.
	 */
	public static void waitForLock() {
		synchronized (SectionRegistry.LOCK) {
		}
	}

	public final boolean cancelActive(String name) {
		if (name == null) {
			return false;
		}
		
		FileEntry fileSync = null;
		synchronized (SectionRegistry.LOCK) {
			synchronized (activeSyncs) {
				// The entry leaves active before the dbxFile check, so a name with no file is
				// still removed and returns false; true means the listener was removed and the
				// file closed without an exception.
				fileSync = activeSyncs.remove(name);
				if (fileSync == null || fileSync.dbxFile == null) {
					return false;
				}
				
				HandyNoteAndroidApplication app = HandyNoteAndroidApplication.getInstance();
				try {
					fileSync.dbxFile.removeListener(SectionRegistry.getInstance(app).fileListener);
					fileSync.dbxFile.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					return false;
				}
				
				return true;
			}
		}
	}
}
