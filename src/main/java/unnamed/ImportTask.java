/*
 * Imports Evernote notes into a local document in the background behind a progress dialog and
 * reports the first created page to an ImportListener. doInBackground checks login, then gathers
 * note metadata either one by one from the given note ids or by listing the notebook. Each note
 * goes to NoteImporter, and the page number of the page it returns is passed to the next import. A
 * failure on a single note is logged and skipped, and the task succeeds only if at least one page
 * was created. A cancel flag is checked between the steps.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.evernote.client.android.EvernoteSession;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;

import java.util.ArrayList;
import java.util.List;

public final class ImportTask extends AsyncDialogTask {
	ImportListener listener;
	private String errorMessage;
	/**
	 * Written by the dialog's cancel button and polled between network calls and between notes.
	 */
	boolean cancelled = false;
	
	private EvernoteSession session;
	
	private DocumentDao document;
	
	private int pageNo;
	private boolean refreshName;
	
	private String notebookId;
	private String[] noteIds;
	
	/**
	 * Id of the first page created; only a non-null value lets the task succeed.
	 */
	String firstPageId;
	
	int processedCount = 0;
	
	public ImportTask(Context context, EvernoteSession session, DocumentDao document, int minPageNo, String notebookId, String[] noteIds, ImportListener listener) {
		super(context);
		this.session = session;
		this.document = document;
		this.pageNo = minPageNo;
		this.refreshName = false;
		this.notebookId = notebookId;
		this.noteIds = noteIds;
		this.listener = listener;
		
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelled = true;
				if (ImportTask.this.listener != null) {
					ImportListener currentListener = ImportTask.this.listener;
				}
			}
		};
		
		String message = context.getResources().getString(R.string.importing);
		showProgressDialog(message, cancelListener);
		progressDialog.setCancelable(false);
	}
	
	/**
	 * Starts a progress phase; fetching metadata and importing each restart processedCount at zero
	 * against their own total.
	 */
	private void resetProgress(int total, String message) {
		super.resetProgress();
		setMessage(message);
		
		processedCount = 0;
		maxProgress = total;
	}
	
	@Override
	public final void setMessage(String message) {
		if (message != null) {
			String preMsg = context.getResources().getString(R.string.importing);
			String nextMsg = preMsg + "\n" + message;
			super.setMessage(nextMsg);
		}
	}

	@Override
	public final Boolean doInBackground() {
		boolean result = true;
		// Proceeds without a document only when the app is the memo package.
		if (HandyNoteAndroidApplication.getInstance().isMemoPackage() || document != null) {
			
			if (session != null) {
				try {
					// A throw from the login check is treated the same as being logged out.
					if (!session.isLoggedIn()) {
						errorMessage = context.getString(R.string.err_noLogin);
						return false;
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					errorMessage = context.getString(R.string.err_noLogin);
					return false;
				}
				if (cancelled) {
					return false;
				}
				
				ProgressCallback progressCallback = new ProgressCallback() {
					@Override
					public final long getInterval() {
						return 500;
					}
					
					@Override
					public final void onProgress(long aProgress, long aTotal) {
						setProgress(aProgress);
					}
				};
				
				try {
					List<Note> notes = null;
					// Explicit note ids take priority over notebookId; a note whose metadata comes
					// back null is left out.
					if (noteIds != null && noteIds.length > 0) {
						resetProgress(noteIds.length, "Fetch meta info");
						
						notes = new ArrayList<Note>();
						for (String noteId : noteIds) {
							if (cancelled) {
								return false;
							}

							Note meta = EvernoteApi.getNoteWithoutContent(session, noteId);
							if (meta != null) {
								notes.add(meta);
							}

							// Progress reports the count before incrementing it; for example,
							// three ids report 0, 1, 2 of 3.
							progressCallback.onProgress(processedCount++, maxProgress);
						}
					}
					else {
						if (notebookId != null) {
							Notebook book = EvernoteApi.getNotebook(session, notebookId);
							// The document is renamed after the notebook only when refreshName is
							// set and the notebook id matches the document's Evernote id, ignoring
							// case.
							if (refreshName) {
								if (book != null && notebookId.equalsIgnoreCase(document.getEvernote_id())) {
									String newName = book.getName();
									DocumentDao.refreshName(document.sectionId, newName);
								}
							}
							
							if (cancelled) {
								return false;
							}

							notes = EvernoteApi.listNotes(session, notebookId);
							
							if (cancelled) {
								return false;
							}
						}
						else {
							errorMessage = context.getString(R.string.err_invalid_resource);
							return false;
						}
					}

					if (cancelled) {
						return false;
					}


					// A null or empty note list counts as an import failure.
					if (notes != null && notes.size() > 0) {
						resetProgress(notes.size(), "Start import data");
						
						for (Note meta : notes) {
							if (cancelled) {
								return false;
							}
							
							if (meta != null) {
								setMessage(meta.getTitle() + "...");
								try {
									PageDao newPage = NoteImporter.importNote(context, session, meta, document, pageNo, refreshName);
									if (newPage != null) {
										// The next note is imported with the page number of the
										// page just made.
										this.pageNo = newPage.pageNo;
										if (firstPageId == null) {
											firstPageId = newPage.getPageId();
										}
									}

								} catch (SyncException e) {
									// One failing note is logged and skipped, and the loop goes on
									// with the rest.
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							progressCallback.onProgress(processedCount++, maxProgress);
						}
						
					}
					else {
						errorMessage = context.getString(R.string.err_import_note_fail);
						return false;
					}
				} catch (Exception e) {
					// A failure outside the per-note handling sets errorMessage, but success is
					// still decided by whether a page was created.
					e.printStackTrace();
					errorMessage = e.getMessage();
				}
				finally {
					// A return in finally overrides any earlier return or exception, so a
					// cancelled import always yields false.
					if (cancelled) {
						return false;
					}
				}
				
				// With no page created, errorMessage is replaced by the generic import failure,
				// even if an exception message was set.
				if (firstPageId != null) {
					result = true;
				}
				else {
					result = false;
					errorMessage = context.getString(R.string.err_import_note_fail);
				}
			}
			else {
				result = false;
				errorMessage = context.getString(R.string.err_noLogin);
			}
		} else {
			result = false;
			errorMessage = context.getString(R.string.err_unknow_doc);
		}
		return result;
	}
	
	@Override
	protected final void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		if (listener != null) {
			listener.onImportDone(success, firstPageId, errorMessage);
		}
	}
	
	public interface ImportListener {
		void onImportDone(boolean success, String resultId, String errorMessage);
	}

}
