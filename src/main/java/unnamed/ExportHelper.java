/*
 * Turns a stored document into a bundle of Evernote notes, then either uploads that bundle through
 * an Evernote session or writes it out as .enex files. exportDocument loads the document and picks
 * a path by format: one note per page through buildPageNote, or a single note carrying a generated
 * PDF or page images. Attachments are wrapped by createResource, and the paths of files created on
 * the way are added to the caller's temp-file list so the caller can delete them.
 * ExportBundle.send resolves a tag and a target notebook and then creates or updates each note,
 * while saveToPath writes one .enex per note and can zip them. A shared progress object is polled
 * between steps, and a cancelled run returns null or false rather than throwing.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.SyncVoiceDao;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteAudioObject;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.object.model.HandyNoteVedioObject;
import com.dorlanex.handyNote.object.model.TopContainer;
import com.dorlanex.handyNote.widget.evernote.EvernoteWordProccessContainer;
import com.dorlanex.handyNote.widget.handwriting.HandWritingModel;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.EvernoteUtil;
import com.evernote.client.conn.mobile.FileData;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.ResourceAttributes;
import com.evernote.edam.type.Tag;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Builds evernote notes from documents and sends them to evernote or saves them as enex files
 */
public final class ExportHelper {

	/**
	 * Enumeration for evernote export format list
	 */
	public enum ExportFormat {
		/**
		 * Each page becomes its rendered preview image plus an archived copy of the page file, so
		 * the layout survives.
		 */
		note_keepLayout,
		/**
		 * Page text is converted to HTML and each embedded object becomes its own resource, so the
		 * layout is not kept.
		 */
		note_noKeepLayout,
		/**
		 * All selected pages go into one generated PDF, carried by a single note.
		 */
		pdf,
		/**
		 * All selected pages go into a single note as one image resource per page.
		 */
		image
	}

	/**
	 * Export document
	 * <p>enumerate pages and use {@linkplain #buildPageNote(Context, TopContainer, ExportFormat, List)}</p>
	 * @param context application context
	 * @param docId export document id
	 * @param pageIds export page ids
	 * @param exportFormat export format
	 * @param tempFileList tempFileList
	 */
	public static ExportBundle exportDocument(Context context, String docId, String[] pageIds, 
			ExportFormat exportFormat, List<String> tempFileList, ExportTask.ExportProgress exportProgress) throws ExportException {
		if(context == null || docId == null) {
			throw new ExportException(context.getString(R.string.err_unknow_doc));
		}
		ExportBundle bundle = new ExportBundle();
		DocumentDao doc = DocumentDao.getById(docId);
		if(doc == null) {
			throw new ExportException(context.getString(R.string.err_unknow_doc));
		}
		// A null format falls back to the no-layout note format, and buildPageNote repeats this
		// fallback.
		exportFormat = exportFormat == null ? ExportFormat.note_noKeepLayout : exportFormat;
		// Cancellation is checked before any work. The method returns null instead of throwing, so
		// callers must treat null as "cancelled".
		if(exportProgress != null && exportProgress.cancelled) {
			return null;
		} else if(exportFormat == ExportFormat.note_keepLayout || exportFormat == ExportFormat.note_noKeepLayout) {
			// The notebook fields come from the document. The stored evernoteId lets send find and
			// reuse a notebook exported earlier, and the document's version code becomes the
			// update sequence number.
			bundle.notebook.evernoteId = doc.getEvernote_id();
			bundle.notebook.docId = docId;
			bundle.notebook.setName(doc.getName());
			bundle.notebook.setUpdateSequenceNum(doc.getVersionCode());
			// The page ids narrow the result to pages of the document's section.
			List<PageDao> pages = DocumentDao.getPageAllInfosById(doc.getSectionId(), pageIds);
			if(pages == null || pages.size() == 0) {
				throw new ExportException(context.getString(R.string.err_unknow_page));
			}
			if(exportProgress != null) {
				// The progress total is the page count, and it advances only after a page note has
				// been added, so skipped pages leave progress short of the total.
				exportProgress.start(pages.size(), "Start generate evernote");
			}
			List<String> errorList = new ArrayList<String>();
			for(PageDao page : pages) {
				if(exportProgress != null && exportProgress.cancelled) {
					return null;
				}
				TopContainer tc = new TopContainer();
				tc.sectionId = page.sectionId;
				tc.id = page.pageId;
				tc.width = page.width;
				tc.height = page.height;
				// The title is the document name and the page number joined by an underscore. For
				// example, document "Trip", page 3 gives "Trip_3".
				tc.title = doc.getName() + "_" + page.pageNo;
				tc.pageNo = page.pageNo;
				if(exportProgress != null) {
					exportProgress.setMessage("Generating " + tc.title + "...");
				}
				EvernotePageNote pageNote = buildPageNote(context, tc, exportFormat, tempFileList);
				// A null note means this page could not be built. Its number is recorded and the
				// loop moves on, so one bad page does not abort the export.
				if(pageNote == null) {
					errorList.add(tc.pageNo + "");
					continue;
				}
				// Carrying the page's earlier remote note id lets send update that note instead of
				// creating a duplicate.
				pageNote.evernoteId = page.getEvernote_id();
				pageNote.pageId = page.pageId;
				pageNote.setTitle(tc.title);
				bundle.notes.add(pageNote);
				if(exportProgress != null) {
					exportProgress.advance();
				}
			}
			// The export fails only when no page at all produced a note.
			if(bundle.notes.size() == 0) {
				throw new ExportException(context.getString(R.string.err_create_note_fail));
			}
		} else if(exportFormat == ExportFormat.pdf) {
			if(exportProgress != null) {
				// Two progress steps: generating the PDF, then assembling the note.
				exportProgress.start(2, "Start generate pdf...");
			}
			String pdfPath = DocumentTransfer.createPdf(doc, pageIds, null);
			if(pdfPath == null) {
				throw new ExportException(context.getString(R.string.err_create_pdf_fail));
			}
			if(exportProgress != null) {
				exportProgress.advance();
			}
			List<String> attachmentPaths = new ArrayList<String>();
			attachmentPaths.add(pdfPath);
			EvernotePageNote pageNote = new EvernotePageNote();
			// The PDF note has no earlier remote id, so it gets a fresh random GUID, and its title
			// is made unique with a timestamp.
			pageNote.setGuid(java.util.UUID.randomUUID().toString());
			pageNote.setTitle(doc.getName() + "_pdf_" + NoteResourceUtil.currentTimestamp());
			List<Resource> _resources = new ArrayList<Resource>();
			// The body is a fixed text line followed by an en-media tag, but only when the PDF
			// could be wrapped as a resource.
			String content = "from inkpad";
			Resource resource = ExportHelper.createResource(context, pdfPath, false);
			if(resource != null) {
				_resources.add(resource);
				pageNote.setResources(_resources);
				content += EnexBuilder.toEnMedia(resource);
			}
			// The body is wrapped in the ENML XML declaration, doctype and en-note root, the same
			// wrapper every note built here uses.
			content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>" + content + "</en-note>";
			Log.d("EvernoteExportHandler", "content=" + content);
			pageNote.setContent(content);
			bundle.notes.add(pageNote);
			// The generated PDF is handed to the caller's temp list so it can be deleted after the
			// export.
			if(tempFileList != null) {
				tempFileList.add(pdfPath);
			}
			if(exportProgress != null) {
				exportProgress.advance();
			}
		} else if(exportFormat == ExportFormat.image) {
			if(exportProgress != null) {
				exportProgress.start(2, "Start generate images...");
			}
			// One rendered image path per selected page. Only a null result is fatal; missing
			// files are skipped below.
			String[] imgPaths = DocumentTransfer.getPageImagePaths(doc, pageIds, null);
			if(imgPaths == null) {
				throw new ExportException(context.getString(R.string.err_create_img_fail));
			}
			if(exportProgress != null) {
				exportProgress.advance();
			}
			StringBuffer html = new StringBuffer();
			html.append("from inkpad<br/>");
			EvernotePageNote pageNote = new EvernotePageNote();
			pageNote.setGuid(java.util.UUID.randomUUID().toString());
			pageNote.setTitle(doc.getName() + "_image_" + NoteResourceUtil.currentTimestamp());
			List<Resource> _resources = new ArrayList<Resource>();
			for(String path : imgPaths) {
				if(new File(path).exists()) {
					// Each image is copied to its own path with ".jpg" added. The copy's name
					// drives both the mime lookup and the file-name attribute in createResource.
					String destPath = path + ".jpg";
					if(!FileUtils.copyFileChecked(path, destPath)) {
						continue;
					}
					Resource resource = ExportHelper.createResource(context, destPath, false);
					if(resource != null) {
						// The size is read from the source image rather than the copy.
						int[] imgSize = ImageUtil.readImageSize(path);
						resource.setWidth((short)imgSize[0]);
						resource.setHeight((short)imgSize[1]);
						_resources.add(resource);
						html.append(EnexBuilder.toEnMedia(resource));
					}
					// The copy is tracked for deletion even when no resource could be made from
					// it.
					if(tempFileList != null) {
						tempFileList.add(destPath);
					}
				}
			}
			pageNote.setResources(_resources);
			String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>" + html.toString() + "</en-note>";
			Log.d("EvernoteExportHandler", "content=" + content);
			pageNote.setContent(content);
			bundle.notes.add(pageNote);
			if(exportProgress != null) {
				exportProgress.advance();
			}
		}
		return bundle;
	}

	/**
	 * Build page note
	 * <p>enumerate word containers, hand-writings and media objects of the page ordered by position</p> 
	 * @param context context
	 * @param tc top-container to export data
	 * @param exportFormat export format (keepLayout or noKeepLayout)
	 * @param tempFilePathList not null then add new created temp-file to list
	 */
	private static EvernotePageNote buildPageNote(Context context, TopContainer tc, ExportFormat exportFormat, List<String> tempFilePathList) {
		// A null container yields null, which exportDocument counts as a failed page.
		if(tc == null) {
			return null;
		} else {
			EvernotePageNote pageNote = new EvernotePageNote();
			pageNote.pageId = tc.id;
			pageNote.pageNo = tc.pageNo;
			List<Resource> _resources = new ArrayList<Resource>();
			StringBuffer html = new StringBuffer();
			exportFormat = exportFormat == null ? ExportFormat.note_noKeepLayout : exportFormat;
			if(exportFormat == ExportFormat.note_keepLayout) {
				// Archives just this one page. A null result fails the whole page, because the
				// keep-layout note has no other content.
				String src = DocumentArchiver.archiveDocumentById(tc.sectionId, new String[]{tc.id}, null, false, ExportFormat.note_keepLayout, false);
				if(src != null) {
					// keep layout
					String imgPath = Paths.pageBitmapPath() + "/" + tc.id + ".png";
					String imgCpPath = MediaResource.resolveFilePath("_abd_pg_prv_", imgPath) + ".jpg";
					if(imgCpPath != null && FileUtils.copyFileChecked(imgPath, imgCpPath)) {
						// Passing true marks the resource as an attachment.
						Resource resource = ExportHelper.createResource(context, imgCpPath, true);
						if(resource != null) {
							int[] imgSize = ImageUtil.readImageSize(imgCpPath);
							resource.setWidth((short)imgSize[0]);
							resource.setHeight((short)imgSize[1]);
							html.append(EnexBuilder.toEnMedia(resource));
							_resources.add(resource);
							if(tempFilePathList != null) {
								tempFilePathList.add(imgCpPath);
							}
						}
					}
					// archived page file as attachment
					File hnf = new File(src);
					// The archive is renamed to the page id with the ".hnfPage" extension in its
					// own directory, then copied under a fixed prefix. Only the copy becomes the
					// resource.
					String newHnfPath = FileUtils.joinPath(hnf.getParent(), tc.id + ".hnfPage");
					hnf.renameTo(new File(newHnfPath));
					String newHnfCpPath = MediaResource.resolveFilePath("_abd_sys_hnf_", newHnfPath);
					if(FileUtils.copyFileChecked(newHnfPath, newHnfCpPath)) {
						Resource resource = ExportHelper.createResource(context, newHnfCpPath, true);
						if(resource != null) {
							html.append(EnexBuilder.toEnMedia(resource));
							_resources.add(resource);
							if(tempFilePathList != null) {
								tempFilePathList.add(newHnfCpPath);
							}
						}
					}
					// The renamed archive is deleted whether or not the copy succeeded. Only the
					// prefixed copy remains, tracked in the temp list.
					FileUtils.deleteFile(new File(newHnfPath));
					pageNote.setResources(_resources);
					String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>" + html.toString() + "</en-note>";
					Log.d("EvernoteExportHandler", "export content=" + content);
					pageNote.setContent(content);
				} else {
					return null;
				}
			} else {
				// not keep layout
				String docBase = Paths.docPath();
				// The page content lives at docPath/sectionId/pageId.xml. Without that file the
				// page cannot be exported and null is returned.
				String xmlFullPath = docBase + "/" + tc.sectionId + "/" + tc.id + ".xml";
				if(!new File(xmlFullPath).exists()) {
					return null;
				}
				List<String> exportedFilePathList = new ArrayList<String>();
				// In this branch the note's GUID is the page id.
				pageNote.setGuid(tc.id);
				pageNote.setTitle(tc.title);
				// Loading the page XML fills the TopContainer's object manager, which the query
				// below reads.
				DefaultPageLoader pl = new DefaultPageLoader(tc);
				pl.loadPageFile(xmlFullPath);
				if(exportFormat == ExportFormat.note_noKeepLayout) {
					// HtmlExporter adds media it meets inside text to this list. They are attached
					// after the main loop without en-media tags being added here.
					List<MediaResource> mediaResourceList = new ArrayList<MediaResource>();
					// enumerate word container list and child object list
					List<BSControl> childList = tc.getObjectManager().findControlsByClassNames(new String[] {
						WordProccessContainer.class.getName(), 
						HandWritingModel.class.getName(), 
						EvernoteWordProccessContainer.class.getName(), 
						HandyNoteImageObject.class.getName(), 
						HandyNoteIconObject.class.getName(), 
						HandyNoteVedioObject.class.getName(), 
						HandyNoteAudioObject.class.getName()
						});
					if(childList != null) {
						// Sorting by position makes the HTML follow the order of objects on the
						// page.
						Collections.sort(childList, BSControl.positionComparator);
					}
					WordProccessContainer lastWpc = null;
					if(childList != null) {
						for(BSControl child : childList) {
							// Decoded text and spans are rebuilt into a SpannableStringBuilder and
							// converted to HTML with a size argument of the font size divided by 6
							// and rounded. For example, a text size of 24 gives 4. Object
							// replacement characters (U+FFFC) are removed from the result.
							if(child instanceof WordProccessContainer) {
								WordProccessContainer wpc = (WordProccessContainer)child;
								String _word = wpc.getDecodeWord();
								String _spans = wpc.getDecodeSpans();
								if(_word != null) {
									SpannableStringBuilder word = new SpannableStringBuilder();
									word.append(_word);
									SpanCodec.applySpansTo(_spans, word);
									FontConfig.refresh();
									String _html = HtmlExporter.toHtml(
										wpc, 
										word, 
										Math.round(FontConfig.getTextSize() / 6.0f), 
										mediaResourceList
									).replaceAll("\ufffc", "");
									// A line break comes before a text block only when the
									// previous block is neither on the same line nor overlapping
									// it vertically. The first block never gets one, and blocks
									// with null text do not count as previous.
									String newLine = lastWpc != null && !lastWpc.isOnSameLine(wpc) && !lastWpc.intersectY(wpc) 
										? "<br/>"
										: "";
									html.append(newLine + _html);
									// Converted containers are removed from the object manager.
									tc.getObjectManager().removeControl(child);
									lastWpc = wpc;
								}
							} else {
								String child_path = null;
								String prefix = null;
								if(child instanceof HandyNoteImageObject) {
									// Images, videos and audio start on a new line; symbols stay
									// inline.
									html.append("<br/>");
									child_path = ((HandyNoteImageObject)child).getShowUri();
									prefix = "_abd_rs_img_";
								} else if(child instanceof HandyNoteIconObject) {
									child_path = Paths.getSymbolFile(((HandyNoteIconObject)child).iconName);
									prefix = "_abd_rs_syml_";
								} else if(child instanceof HandyNoteVedioObject) {
									html.append("<br/>");
									child_path = ((HandyNoteVedioObject)child).getUri();
									prefix = "_abd_rs_md_";
								} else if(child instanceof HandyNoteAudioObject) {
									html.append("<br/>");
									child_path = ((HandyNoteAudioObject)child).getUri();
									prefix = "_abd_rs_md_";
								}
								// A control matching none of the four media types leaves the path
								// null and is skipped.
								if(child_path == null || child == null || child_path == null) {
									continue;
								}
								// The source file is copied under a type prefix. If no copy path
								// comes back, or the copy fails, the object is dropped without
								// error.
								String child_cp_path = MediaResource.resolveFilePath(prefix, child_path);
								if(child_cp_path == null || !FileUtils.copyFileChecked(child_path, child_cp_path)) {
									continue;
								} else {
									Resource resource = ExportHelper.createResource(context, child_cp_path, false);
									if(resource != null) {
										// Width and height come from the control's size on the
										// page, not from the file.
										int[] childsize = new int[] {child.width, child.height};
										resource.setWidth((short)childsize[0]);
										resource.setHeight((short)childsize[1]);
										html.append(EnexBuilder.toEnMedia(resource));
										if(tc != null) {
											tc.getObjectManager().removeControl(child);
										}
										exportedFilePathList.add(child_path);
										_resources.add(resource);
										if(tempFilePathList != null) {
											tempFilePathList.add(child_cp_path);
										}
									}
								}
							}
						}
						// Each media item collected during HTML conversion is copied under the
						// prefix for its type. An unlisted type gets an empty prefix.
						if(mediaResourceList.size() > 0) {
							for(MediaResource mr : mediaResourceList) {
								String _filePath = mr.filePath;
								MediaResource.ResourceType type = mr.type;
								String prefix = "";
								if(type == MediaResource.ResourceType.handwriting) {
									prefix = "_abd_rs_hdwtg_";
								} else if(type == MediaResource.ResourceType.image) {
									prefix = "_abd_rs_img_";
								} else if(type == MediaResource.ResourceType.symbol) {
									prefix = "_abd_rs_syml_";
								} else if(type == MediaResource.ResourceType.media) {
									prefix = "_abd_rs_md_";
								} else if(type == MediaResource.ResourceType.pagePreviewImg) {
									prefix = "_abd_pg_prv_";
								}
								String _newFilePath = MediaResource.resolveFilePath(prefix, _filePath);
								if(_newFilePath == null || !FileUtils.copyFileChecked(_filePath, _newFilePath)) {
									continue;
								}
								Resource resource = ExportHelper.createResource(context, _newFilePath, false);
								if(resource != null) {
									exportedFilePathList.add(_filePath);
									_resources.add(resource);
									if(tempFilePathList != null) {
										tempFilePathList.add(_newFilePath);
									}
								}
							}
						}
					}
				} else {
					// Any other format that reaches here gets a fixed header line instead of page
					// objects.
					html.append("From Inkpad<br/>");
				}
				// voice
				List<SyncVoiceDao> voiceList = SyncVoiceDao.listSyncVoiceDaoByPage(tc.id, null);
				if(voiceList != null && voiceList.size() > 0) {
					for(SyncVoiceDao sync : voiceList) {
						String _voice_path = sync.getFullFileName();
						String _voice_new_path = MediaResource.resolveFilePath("_abd_pg_ado_", _voice_path);
						if(_voice_new_path == null || !FileUtils.copyFileChecked(_voice_path, _voice_new_path)) {
							continue;
						}
						Resource resource = ExportHelper.createResource(context, _voice_new_path, false);
						if(resource != null) {
							html.append(EnexBuilder.toEnMedia(resource));
							exportedFilePathList.add(_voice_path);
							_resources.add(resource);
							if(tempFilePathList != null) {
								tempFilePathList.add(_voice_new_path);
							}
						}
					}
				}
				// page preview image
				String src = Paths.pageBitmapPath() + "/" + tc.id + ".png";
				String prv_cp_path = MediaResource.resolveFilePath("_abd_pg_prv_", src) + ".jpg";
				if(prv_cp_path != null && FileUtils.copyFileChecked(src, prv_cp_path)) {
					Resource resource = ExportHelper.createResource(context, prv_cp_path, false);
					if(resource != null) {
						int[] imgSize = ImageUtil.readImageSize(prv_cp_path);
						resource.setWidth((short)imgSize[0]);
						resource.setHeight((short)imgSize[1]);
						html.append("<br/>" + EnexBuilder.toEnMedia(resource));
						exportedFilePathList.add(src);
						_resources.add(resource);
						if(tempFilePathList != null) {
							tempFilePathList.add(prv_cp_path);
						}
					}
				}
				pageNote.setResources(_resources);
				String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note>" + html.toString() + "</en-note>";
				Log.d("EvernoteExportHandler", "content=" + content);
				pageNote.setContent(content);
			}
			return pageNote;
		}
	}

	/**
	 * Create new evernote resource by file
	 * @param context 
	 * @param resourcePath file to attach
	 * @param isAttachment is attachment ?
	 */
	private static Resource createResource(Context context, String resourcePath, boolean isAttachment) {
		// Returns null when the path is null, the file is missing or reading fails. Otherwise the
		// file content is hashed through a buffered stream for FileData, and the stream is closed
		// in the finally block on every path.
		if(resourcePath != null) {
			File resourceFile = new File(resourcePath);
			if(resourceFile.exists()) {
				InputStream in = null;
				try {
					in = new BufferedInputStream(new FileInputStream(resourceFile));
					FileData data = new FileData(EvernoteUtil.hash(in), resourceFile);
					Resource resource = new Resource();
					resource.setData(data);
					// The mime type comes from the file, so the file's extension matters here.
					resource.setMime(FileUtils.getMimeType(context, resourceFile));
					ResourceAttributes attr = new ResourceAttributes();
					// The file-name attribute holds the full path that was passed in, not only the
					// base name.
					attr.setFileName(resourcePath);
					attr.setAttachment(isAttachment);
					resource.setAttributes(attr);
					return resource;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if(in != null) {
						try {in.close();} catch (Exception e) {e.printStackTrace();}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Get or create tag
	 * @param session evernote session
	 * @return tag object, return null if fail to connect
	 */
	public static Tag getOrCreateTag(EvernoteSession session) {
		// Works only with a live application instance and a logged-in session. Otherwise it
		// returns null without any network call.
		if(HandyNoteAndroidApplication.getInstance() != null && session != null && session.isLoggedIn()) {
			String tagId = HandyNoteAndroidApplication.getInstance().getTagId();
			Tag result = null;
			try {
				Tag tag = null;
				// The tag id saved earlier is fetched first. A failed fetch is only logged, so the
				// code falls through to creating a new tag.
				if(!StringUtils.isBlank(tagId)) {
					tag = session.getClientFactory().createNoteStore().getTag(session.getAuthToken(), tagId);
				}
				result = tag;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if(result == null) {
					// The new tag's name is a fixed word followed by the app's display name.
					String appName = HandyNoteAndroidApplication.getInstance().getString(R.string.app_name);
					Tag newTag = new Tag();
					newTag.setName("Inkpad " + appName);
					result = session.getClientFactory().createNoteStore().createTag(session.getAuthToken(), newTag);
				}
				if(result != null) {
					// The tag's GUID is stored in the application so later exports reuse this tag.
					HandyNoteAndroidApplication.getInstance().setTagId(result.getGuid());
				}
			} catch (Exception e) {
				// If creation fails, null is returned, and send then leaves the notes' tags unset.
				result = null;
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * Get or create fixed pdf notebook
	 * @param session evernote session
	 * @return notebook object, return null if not logged in
	 */
	public static Notebook getOrCreatePdfNotebook(EvernoteSession session) {
		if(HandyNoteAndroidApplication.getInstance() != null && session != null && session.isLoggedIn()) {
			String pdfNotebookId = HandyNoteAndroidApplication.getInstance().getPdfNotebookId();
			Notebook pdfNotebook = null;
			try {
				// Unlike the tag method, lookup and creation share one try block. If fetching the
				// stored notebook throws, no new notebook is created and null is returned.
				if(!StringUtils.isBlank(pdfNotebookId)) {
					pdfNotebook = session.getClientFactory().createNoteStore().getNotebook(session.getAuthToken(), pdfNotebookId);
				}
				if(pdfNotebook == null) {
					String appName = HandyNoteAndroidApplication.getInstance().getString(R.string.app_name);
					String pdfUUID = "Inkpad " + appName + " pdf";
					pdfNotebook = new Notebook();
					pdfNotebook.setName(pdfUUID);
					pdfNotebook = session.getClientFactory().createNoteStore().createNotebook(session.getAuthToken(), pdfNotebook);
				}
				if(pdfNotebook != null) {
					// The notebook's GUID is saved so later PDF exports land in the same notebook.
					HandyNoteAndroidApplication.getInstance().setPdfNotebookId(pdfNotebook.getGuid());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return pdfNotebook;
		} else {
			return null;
		}
	}

	/**
	 * Get or create fixed image notebook
	 * @param session evernote session
	 * @return notebook object, return null if not logged in
	 */
	public static Notebook getOrCreateImageNotebook(EvernoteSession session) {
		if(HandyNoteAndroidApplication.getInstance() != null && session != null && session.isLoggedIn()) {
			String imgNotebookId = HandyNoteAndroidApplication.getInstance().getImgNotebookId();
			Notebook imgNotebook = null;
			try {
				// This follows the PDF notebook method, but with its own stored id and a name
				// ending in " image".
				if(!StringUtils.isBlank(imgNotebookId)) {
					imgNotebook = session.getClientFactory().createNoteStore().getNotebook(session.getAuthToken(), imgNotebookId);
				}
				if(imgNotebook == null) {
					String appName = HandyNoteAndroidApplication.getInstance().getString(R.string.app_name);
					String pdfUUID = "Inkpad " + appName + " image";
					imgNotebook = new Notebook();
					imgNotebook.setName(pdfUUID);
					imgNotebook = session.getClientFactory().createNoteStore().createNotebook(session.getAuthToken(), imgNotebook);
				}
				if(imgNotebook != null) {
					HandyNoteAndroidApplication.getInstance().setImgNotebookId(imgNotebook.getGuid());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imgNotebook;
		} else {
			return null;
		}
	}

	/**
	 * Export bundle that will send(upload) to evernote server
	 */
	public static final class ExportBundle {
		/**
		 * Holds the target notebook's identity and the built notes, in page order for note
		 * formats.
		 */
		public EvernoteNotebookDocument notebook;
		public List<EvernotePageNote> notes;
		
		public ExportBundle() {
			this.notebook = new EvernoteNotebookDocument();
			this.notes = new ArrayList<EvernotePageNote>();
		}


		/**
		 * Send to evernote
		 * @param context context
		 * @param session session
		 * @param exportFormat export file format
		 * @param isOverride should override notebook or not
		 * @param exportProgress export progress. can be null
		 * @return return false if arguments are invalid, not logged in, cancelled or a note fails to send
		 */
		public boolean send(Context context, EvernoteSession session, ExportFormat exportFormat, boolean isOverride, ExportTask.ExportProgress exportProgress) {
			if(context == null || session == null || exportFormat == null) {
				return false;
			} else if(!session.isLoggedIn()) {
				return false;
			}  else if(exportProgress != null && exportProgress.cancelled) {
				return false;
			}
			Notebook mNotebook = null;
			if(exportProgress != null && this.notes != null) {
				// Progress steps: one for the tag, one for the notebook, and one for each note.
				exportProgress.start(this.notes.size() + 2, "Start send...");
			}
			// Tagging is best effort. Without a tag, tagGuids stays null and the notes' tags are
			// left untouched.
			Tag tag = ExportHelper.getOrCreateTag(session);
			List<String> tagGuids = null;
			if(tag != null && tag.getGuid() != null) {
				tagGuids = new ArrayList<String>();
				tagGuids.add(tag.getGuid());
			}
			if(exportProgress != null && this.notes != null) {
				exportProgress.advance();
			}
			if(exportProgress != null && exportProgress.cancelled) {
				return false;
			}
			// PDF and image exports always go to their fixed notebooks. Note formats use the
			// notebook tied to the document.
			if(exportFormat == ExportFormat.pdf) {
				mNotebook = ExportHelper.getOrCreatePdfNotebook(session);
			} else if(exportFormat == ExportFormat.image) {
				mNotebook = ExportHelper.getOrCreateImageNotebook(session);
			} else {
				try {
					if(this.notebook != null) {
						// A notebook exported before is fetched by its stored id. If found, its
						// GUID is adopted, and with override the remote notebook is updated from
						// the local fields.
						String eid = this.notebook.evernoteId;
						if(!StringUtils.isBlank(eid)) {
							try {
								mNotebook = session.getClientFactory().createNoteStore().getNotebook(session.getAuthToken(), this.notebook.evernoteId);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(mNotebook != null) {
								this.notebook.setGuid(mNotebook.getGuid());
								if(isOverride) {
									session.getClientFactory().createNoteStore().updateNotebook(session.getAuthToken(), this.notebook);
								}
							}
						}
						if(exportProgress != null && exportProgress.cancelled) {
							return false;
						}
						// If no remote notebook was found, one is created. When creation fails
						// with a user error, the name gets a timestamp suffix and creation is
						// tried once more; for example, "Trip" becomes "Trip_" plus the timestamp.
						if(mNotebook == null) {
							try {
								mNotebook = session.getClientFactory().createNoteStore().createNotebook(session.getAuthToken(), this.notebook);
							} catch (EDAMUserException ex) {
								this.notebook.setName(this.notebook.getName() + "_" + NoteResourceUtil.currentTimestamp());
								mNotebook = session.getClientFactory().createNoteStore().createNotebook(session.getAuthToken(), this.notebook);
							}
						}
						if(mNotebook != null) {
							// The new GUID is recorded so the caller can keep it with the
							// document.
							this.notebook.setEvernoteId(mNotebook.getGuid());
						}
					}
				} catch (Exception e) {
					// Any other failure here leaves mNotebook null. The notes are then created
					// without a notebook GUID.
					e.printStackTrace();
				}
			}
			if(exportProgress != null && this.notes != null) {
				exportProgress.advance();
			}
			if(exportProgress != null && exportProgress.cancelled) {
				return false;
			}
			boolean allSent = true;
			if(notes != null) {
				for(EvernotePageNote note : notes) {
					if(exportProgress != null && exportProgress.cancelled) {
						return false;
					}
					try {
						if(note != null) {
							if(exportProgress != null) {
								exportProgress.setMessage("Send " + note.getTitle() + "...");
							}
							if(mNotebook != null) {
								note.setNotebookGuid(mNotebook.getGuid());
							}
							if(tagGuids != null) {
								note.setTagGuids(tagGuids);
							}
							Note evernte = null;
							// A remote note that exists and override is set: the note is updated.
							// It exists but override is off: a new note is created with a
							// timestamp added to its title; for example, "Trip_3" becomes
							// "Trip_3_" plus the timestamp. It does not exist or cannot be
							// fetched: the note is created as is.
							String eid = note.evernoteId;
							if(!StringUtils.isBlank(eid)) {
								try {
									evernte = session.getClientFactory().createNoteStore().getNote(session.getAuthToken(), note.evernoteId, false, false, false, false);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if(isOverride && evernte != null) {
									note.setGuid(evernte.getGuid());
									evernte = session.getClientFactory().createNoteStore().updateNote(session.getAuthToken(), note);
								}
							}
							if(!isOverride || evernte == null) {
								if(evernte != null) {
									note.setTitle(note.getTitle() + "_" + NoteResourceUtil.currentTimestamp());
								}
								evernte = session.getClientFactory().createNoteStore().createNote(session.getAuthToken(), note);
							}
							if(evernte != null) {
								// The GUID returned by the server is written back to the note.
								note.setEvernoteId(evernte.getGuid());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A failed note marks the whole send as incomplete, but the remaining
						// notes are still sent.
						allSent = false;
					} finally {
						if(exportProgress != null) {
							// Progress advances for every note, whether it succeeded or failed.
							exportProgress.advance();
						}
					}
				}
			}
			return allSent;
		}

		/**
		 * Build an enex file for every note and save them to a new folder under {Paths.tempPath()}
		 * @param en_zip <val>true</val>:zip to single file    <val>false</val>save at child folder
		 * @param zipSuffix zip name suffix
		 * @param exportProgress export progress. can be null
		 * @return save path, return null if cancelled or zipping fails
		 */
		public String saveToPath(boolean en_zip, String zipSuffix, ExportTask.ExportProgress exportProgress) {
			String path = null;
			// Needs the document id. exportDocument sets it only for the two note formats, so PDF
			// and image bundles return null here.
			if(notebook != null && notebook.docId != null) {
				String rootPath   = Paths.tempPath();
				// Each call writes into a new folder with a random name under the temp path, so
				// repeated saves never collide.
				String folderPath = FileUtils.joinPath(rootPath, UUID.randomUUID().toString());
				File   folder     = new File(folderPath);
				if(!folder.exists()) {
					folder.mkdirs();
				}
				FileOutputStream out = null;
				try {
					if(exportProgress != null && exportProgress.cancelled) {
						return null;
					} else {
						if(exportProgress != null && notes != null) {
							// Progress steps: one for each note, plus one for packaging.
							exportProgress.start(notes.size() + 1, "Start save...");
						}
						List<File> enexFileList = new ArrayList<File>();
						try {
							if(notes != null) {
								for(EvernotePageNote note : notes) {
									if(exportProgress != null && exportProgress.cancelled) {
										return null;
									}
									if(note != null) {
										if(exportProgress != null) {
											exportProgress.setMessage("Save " + note.getTitle() + "...");
										}
										String enex = EnexBuilder.toEnex(note);
										// getBytes() uses the platform's default charset.
										byte[] contentBytes = enex.getBytes();
										out = null;
										try {
											// Files are named after the page number; for example,
											// page 3 gives note_3.enex.
											File enexFile = new File(FileUtils.joinPath(folderPath, "note_" + note.pageNo + ".enex"));
											out = new FileOutputStream(enexFile);
											out.write(contentBytes);
											// A file is listed only after its write succeeded.
											// Write errors are logged and that note is left out.
											enexFileList.add(enexFile);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										} catch (Exception e) {
											e.printStackTrace();
										} finally {
											if(out != null) {
												try {out.close();} catch (Exception e) {}
											}
										}
									}
									if(exportProgress != null) {
										exportProgress.advance();
									}
								}
							}
						} catch (Exception ex) {
							// keep the files written so far
							ex.printStackTrace();
						}
						// The zip is made only when at least one file was written. It is named
						// after the notebook plus the suffix, default ".zip", for example
						// "Trip.zip", and is placed in the temp root so that deleting the folder
						// keeps it.
						if(en_zip && enexFileList.size() > 0) {
							String zipFileAddress = notebook.getName() + (zipSuffix == null ? ".zip" : zipSuffix);
							String rootHadCompressFilePath = FileUtils.joinPath(Paths.tempPath(), zipFileAddress);
							File rootHadCompressFile = new File(rootHadCompressFilePath);
							try {
								ZipUtils.zipFiles(enexFileList, rootHadCompressFile);
								path = rootHadCompressFilePath;
								try {
									FileUtils.deleteFolder(folderPath);
								} catch (Exception ex) {
								}
							} catch (IOException e) {
								e.printStackTrace();
								// A zip failure returns null, and the finally block still removes
								// the folder.
								return null;
							}
						} else {
							// Without zipping, the caller gets the folder of .enex files.
							path = folderPath;
						}
						if(exportProgress != null && notes != null) {
							exportProgress.advance();
						}
						return path;
					}
				} finally {
					// Runs on every exit, including cancellation and zip failure. When zipping was
					// requested, the working folder is always removed.
					if(en_zip && folderPath != null) {
						try {
							FileUtils.deleteFolder(folderPath);
						} catch (Exception e) {
						}
					}
				}
			}
			return path;
		}
	}

}
