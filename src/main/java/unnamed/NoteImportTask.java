/*
 * Imports an exported note file, plain or zipped, into a document as pages while a progress dialog
 * is shown. doInBackground checks the path and copies or unzips the file into a unique temporary
 * folder. It then sorts the files by numeric name, cuts each note's en-note body into ENML,
 * gathers resources through EnmlNoteBuilder, and passes each note to NoteImporter. The page number
 * and first page id carry over from one import to the next, and the temporary folder is deleted in
 * a finally block. onPostExecute hands the outcome, first page id and error text to the callback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.evernote.edam.type.Note;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

public final class NoteImportTask extends AsyncDialogTask {
	private DocumentDao documentDao;
	private int pageNo;
	private String resourcePath;
	/**
	 * Receives the result in onPostExecute; it may be null.
	 */
	ImportCallback callback;

	private String errorMessage;
	private String firstPageId;

	/**
	 * Counts the steps done in the current stage; startStage resets it to zero.
	 */
	int progressCount = 0;

	/**
	 * Set by the dialog button and checked only once, before the temporary copy is made.
	 */
	boolean cancelled = false;

	public interface ImportCallback {
		public void onImportFinished(boolean result, String firstPageId, String errorMessage);
	}

	public NoteImportTask(Context context, DocumentDao documentDao, int pageNo,
			String resourcePath, ImportCallback callback) {
		super(context);
		this.documentDao = documentDao;
		this.pageNo = pageNo;
		this.resourcePath = resourcePath;
		this.callback = callback;
		showProgressDialog(context.getResources().getString(R.string.importing),
				new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialogInterface, int which) {
						cancelled = true;
					}
				});
		// The dialog cannot be dismissed by back or an outside touch, so the button is the only
		// way to request cancellation.
		progressDialog.setCancelable(false);
	}

	/**
	 * Starts a new progress stage of stageSize steps with its own message, resetting the counter.
	 */
	private void startStage(int stageSize, String desc) {
		super.resetProgress();
		setMessage(desc);
		progressCount = 0;
		maxProgress = stageSize;
	}

	@Override
	public final void setMessage(String message) {
		// A null message is ignored. Otherwise the importing title is shown with the message on
		// the line below it, for example the title above "Start import data".
		if (message != null) {
			String title = context.getResources().getString(R.string.importing);
			super.setMessage(new StringBuilder(String.valueOf(title)).append("\n").append(message)
					.toString());
		}
	}

	@Override
	public final Boolean doInBackground() {
		boolean memoPackage = HandyNoteAndroidApplication.getInstance().isMemoPackage();
		// In the memo package the import proceeds even without a document; otherwise a document is
		// required.
		if (memoPackage || documentDao != null) {

			if (resourcePath == null) {
				this.errorMessage = context.getString(R.string.err_unknow_resource);
				return false;
			}

			File file = new File(this.resourcePath);
			if ((!file.exists()) || (!file.isFile())) {
				this.errorMessage = context.getString(R.string.err_unknow_resource);
				return false;
			}

			if (FormatConfig.isEvernoteZip(this.resourcePath)
					|| FormatConfig.isEvernote(this.resourcePath)) {
				if(cancelled){
					return false;
				}
				
				// Each step count is published as progress; getUpdateInterval reports 500 ms.
				ProgressListener listener = new ProgressListener() {

					@Override
					public final void onProgress(long done, long total) {
						NoteImportTask.this.publishProgress(Long.valueOf(done));
					}

					@Override
					public final long getUpdateInterval() {
						return 500L;
					}
				};
				
				String tmpPath = Paths.tempPath();
				// The random UUID folder keeps repeated imports from sharing temporary files.
				tmpPath = tmpPath + "/" + UUID.randomUUID().toString();
				File baseDir = null;
				
				// baseDir is set only when unzip reports success; otherwise it stays null and the
				// task fails below as an invalid resource. An exception while opening or unzipping
				// fails at once.
				if (FormatConfig.isEvernoteZip(this.resourcePath)) {
					startStage(1, "Unzip data");
					InputStream input = null;
					try {
						input = new FileInputStream(resourcePath);
						if(StreamCopier.unzip(input, tmpPath, null)){
							baseDir = new File(tmpPath);
						}
					} catch (Exception e) {
						e.printStackTrace();
						errorMessage = context.getString(R.string.err_invalid_resource);
						return false;
					}finally {
						if(input != null){
							try {
								input.close();
							} catch (Exception e2) {
							}
						}
					}
					listener.onProgress(this.progressCount++, this.maxProgress);
				} else {
					// A file that is not zipped is copied to the temporary path without unpacking.
					FileUtils.copyFile(resourcePath, tmpPath);
					baseDir = new File(tmpPath);
				}
				
				if (baseDir != null && baseDir.exists()) {
					EnmlNoteBuilder enmlParser = new EnmlNoteBuilder();
					String pageName = null;
					
					try {
						if(memoPackage){
							// In the memo package, the source file name without its extension
							// becomes the title and name of every imported page.
							pageName = StringUtils.removeExtension(file.getName());
						}

						File[] files = baseDir.listFiles();
						if (files != null && files.length > 0) {
							startStage(files.length, "Start import data");
							
							if (files != null && files.length != 0) {
								// Sorting by numeric name makes the files import in their numbered
								// order.
								Arrays.sort(files, NUMERIC_NAME_COMPARATOR);
							}
							
							Note note = null;
							for (File f : files) {
								// Files that are not notes are skipped and do not count as
								// progress.
								if (FormatConfig.isEvernote(f.getName())) {
									if (f != null && f.exists() && FormatConfig.isEvernote(f.getName())) {
										String content = FileUtils.readFileAsString(f.getAbsolutePath());
										if (content != null) {
											// The <en-note> part becomes the ENML content, the rest is parsed for resources
											int start = content.indexOf("<en-note");
											int end = content.indexOf("</en-note>");
											// Both markers must exist, in order. The body runs
											// from "<en-note" up to just before "</en-note>". For
											// "<x><en-note>hi</en-note></x>", the body is
											// "<en-note>hi" and the ENML ends with
											// "<en-note>hi</en-note>".
											if (start != -1 && end != -1 && start <= end) {
												String body = content.substring(start, end);
												String enml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\">"
														+ body + "</en-note>";
												String rest = content.replace(body, "");
												enmlParser.note.setContent(enml);
												// The title defaults to the file name without its
												// extension.
												enmlParser.note.setTitle(StringUtils.removeExtension(f.getName()));
												HtmlElement root = enmlParser.htmlParser.parse(rest);
												if (root != null && enmlParser.resourceList != null) {
													enmlParser.collectResources(root);
												}
												note = enmlParser.note;
											}
										}
									}
									
									if(note !=  null){
										setMessage(note.getTitle() + "...");
										
										if(pageName != null){
											note.setTitle(pageName);
										}
										
										// A failing import is printed and the loop moves on to the
										// next file, so one bad note does not stop the rest.
										try {
											PageDao pageObj = NoteImporter.importNote(context, null, note,
													documentDao, pageNo, false);
											if (pageObj != null) {
												// 记录第一页ID
												if (firstPageId == null) {
													firstPageId = pageObj.getPageId();
												}
												
												//update page name
												if(pageName != null){
													PageDao.updateName(pageObj.pageId, pageName);
												}
												
												// 导入页在该文档的下一页编号
												pageNo = pageObj.pageNo;
											}
										} catch (SyncException e) {
											e.printStackTrace();
										}catch (Exception e) {
											e.printStackTrace();
										}
										
										// Cleared so that a later file without a valid en-note
										// body is not imported again as this note.
										note = null;

										listener.onProgress(this.progressCount++, maxProgress);
									}
								}
							}
						}
					} finally {
						// Runs on success and on exception, removing the whole temporary folder.
						FileUtils.deleteFolder(baseDir.getAbsolutePath());
					}
					
					// The import succeeds only if at least one page was created.
					if (this.firstPageId == null) {
						this.errorMessage = context.getString(R.string.err_import_note_fail);
						return false;
					}
					return true;
				} else {
					this.errorMessage = context.getString(R.string.err_invalid_resource);
					return false;
				}
			} else {
				this.errorMessage = context.getString(R.string.err_invalid_resource);
				return false;
			}

		} else {
			this.errorMessage = context.getString(R.string.err_unknow_doc);
			return false;
		}
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (this.callback != null) {
			this.callback.onImportFinished(result.booleanValue(), firstPageId, errorMessage);
		}
	}
	
	/**
	 * Orders files by the number left after removing underscores and the extension, so "2.enex"
	 * comes before "10.enex" and "1_2.enex" ranks as 12. If either name is not a number, it falls
	 * back to case-insensitive string order. Null files compare as equal.
	 */
	public static Comparator<File> NUMERIC_NAME_COMPARATOR = new Comparator<File>() {
		public int compare(File o1, File o2) {
			int result = 0;

			if (o1 != null && o2 != null) {
				String numericPart1 = o1.getName().replaceAll("_", "").replaceAll(".enex", "");
				String numericPart2 = o2.getName().replaceAll("_", "").replaceAll(".enex", "");
				try {
					Integer int1 = Integer.parseInt(numericPart1);
					Integer int2 = Integer.parseInt(numericPart2);
					result = int1 - int2;
				} catch (Exception e) {
					result = numericPart1.toLowerCase().compareTo(numericPart2.toLowerCase());
				}
			}

			return result;
		}
	};

}
