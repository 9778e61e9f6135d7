/*
 * Runs invisibly, reads its parameters from the launch intent's extras and branches on page_type.
 * The reader branch records problems in errorMsg instead of stopping. It returns whatever docId,
 * pageId, errorMsg and orientation it gathered as an OK result. The screen_capture branch files
 * pages under a per-day document, then opens the new page or shows the errors as a toast. In both
 * branches the page row is inserted first, and it is deleted again if a new document row cannot be
 * stored.
 */
package com.dorlanex.handyNote.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;

import java.util.Calendar;
import java.util.UUID;

import unnamed.ActivityComponents;
import unnamed.ReaderIntents;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.R;

/*
 * Activity that receives intents from the reader and screen capture sources.
 * For reader pages it creates or deletes the page record in the database and
 * returns the resulting ids; for screen captures it creates the page and opens it.
 */
public class ReaderNoteForwardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVisible(false);
		Intent intent = getIntent();
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		// Failures append their messages here, so a blank errorMsg means every step so far
		// succeeded; later steps test it before continuing.
		String errorMsg = "";
		String pageId = null;
		String docId = null;

		if (intent != null) {
			Bundle extras = intent.getExtras();
			String action = extras.getString("action");
			String name = extras.getString("text");
			String book_name = extras.getString("book_name");
			String book_path = extras.getString("book_path");
			long note_id = extras.getLong("note_id");
			String pageIdIntent = extras.getString("pageId");
			String note_index = extras.getString("note_index");
			String page_type = extras.getString("page_type");
			String bg_path = extras.getString("bg_path");
			int layoutType = extras.getInt("orientation");

			if ("reader".equals(page_type)) {
				if (StringUtils.isBlank(action)) {
					// A reader request without an action is treated as an edit.
					action = "edit";
				}
				if (action.equals("delete")) {
					pageId = pageIdIntent;
					if (StringUtils.isBlank(pageIdIntent)) {
						errorMsg += "page_id is null for delete;";
					} else {
						try {
							if (StringUtils.isBlank(pageIdIntent)) {
								throw new Exception("pageId is null");
							}
							PageDao page = PageDao.getById(pageIdIntent);
							if (null == page) {
								throw new Exception("data is null");
							}
							boolean result = Page.deletePage(page);
							if (!result) {
								throw new Exception("delete page failer");
							}
							// The broadcast is sent only after the page was deleted, and it
							// carries the page's section id as docId.
							Intent broadcastIntent = new Intent(
									"com.dorlanex.handyNote.page.delete")
									.putExtra("pageId", pageIdIntent).putExtra(
											"docId", page.sectionId);

							sendBroadcast(broadcastIntent);
						} catch (Exception e) {
							errorMsg += e.getMessage() + ";";
						}
					}
				} else if (action.equals("edit")) {
					// Validation keeps going after a failure, so every missing field ends up
					// listed in one errorMsg.
					if (note_id < 0) {
						errorMsg += "note_id is null;";
					}
					if (StringUtils.isBlank(book_path)) {
						errorMsg += "book_path is null;";
					}
					if (StringUtils.isBlank(note_index)) {
						errorMsg += "note_index is null";
					}
					if (StringUtils.isBlank(errorMsg)) {
						if (StringUtils.isBlank(book_name)) {
							// With no book name given, the name that stripExtension derives from
							// book_path is used.
							book_name = ReaderIntents.stripExtension(book_path);
						}
					}
					if (StringUtils.isBlank(errorMsg)) {
						String sectionId;
						String pageName;
						int pageNum;
						DocumentDao doc = null;
						// The document is matched by book path. A new one gets a fresh section id
						// and starts at page 1. An existing one continues after its last page, so
						// one holding 6 pages gives pageNum 7.
						doc = DocumentDao.getByUri(book_path);
						if (doc == null) {
							sectionId = UUID.randomUUID().toString();
							pageNum = 1;
						} else {
							sectionId = doc.getSectionId();
							pageNum = doc.getPageNum() + 1;
						}

						if (StringUtils.isBlank(name)) {
							pageName = ScreenManager.getString(this,
									R.string.page_untitle);
						} else {
							pageName = name;
						}

						PageDao page = new PageDao();
						page.setName(pageName);
						page.setFromPosition(note_index);
						page.setSectionId(sectionId);
						page.setPageNo(pageNum);
						// Page type 2 goes with document type "2" below for reader pages; screen
						// captures use 4 for both.
						page.setPageType(2);
						page.setNote_id(note_id);
						page.setTags(bg_path);
						page.setOrientation(layoutType);

						String pageIdNew = UUID.randomUUID().toString();

						// The document row is created only after the page insert succeeds, and it
						// takes the new page as both its first and its recent page. If that insert
						// fails, the page is deleted again.
						if (page.insert(pageIdNew)) {
							if (doc == null) {
								doc = new DocumentDao();
								doc.setName(book_name);
								doc.setFromUrl(book_path);
								doc.setPageNum(1);
								doc.setFirstPageId(page.getPageId());
								doc.setRecentPageId(page.getPageId());
								doc
										.setType("2");
								if (!doc.insert(sectionId)) {
									errorMsg += "create document failer";
									page.delete();
								}
							}
							// docId is returned only when no error was recorded.
							if (StringUtils.isBlank(errorMsg)) {
								docId = doc.sectionId;
							}
							pageId = page.pageId;
						} else {
							errorMsg += "create page failer";
						}
					}

				}

				if (!StringUtils.isBlank(errorMsg)) {
					bundle.putString("errorMsg", errorMsg);
				}
				if (!StringUtils.isBlank(docId)) {
					bundle.putString("docId", docId);
				}
				if (!StringUtils.isBlank(pageId)) {
					bundle.putString("pageId", pageId);
				}

				// layout type
				bundle.putInt("orientation", layoutType);

				resultIntent.putExtras(bundle);
				this.setResult(Activity.RESULT_OK, resultIntent);
			} else if ("screen_capture".equals(page_type)) {
				if ("edit".equals(action)) {
					Calendar c = Calendar.getInstance();
					// Captures share one document per calendar day, named and looked up by year,
					// month and day padded to 4, 2 and 2 digits. Calendar months start at 0, so
					// March gives 2 and the + 1 makes it 3.
					String book_name2 = "screen_capture_"
							+ String.format("%04d_%02d_%02d", c.get(Calendar.YEAR),
									c.get(Calendar.MONTH) + 1, c
											.get(Calendar.DAY_OF_MONTH));

					String pageName;
					DocumentDao doc;
					String sectionId;
					int pageNum;
					doc = DocumentDao.getByUri(book_name2);
					if (doc == null) {
						sectionId = UUID.randomUUID().toString();
						pageNum = 1;
					} else {
						sectionId = doc.getSectionId();
						pageNum = doc.getPageNum() + 1;
					}
					pageName = ScreenManager.getString(this,
							R.string.page_untitle);
					PageDao page = new PageDao();
					page.setName(pageName);
					page.setFromPosition(note_index);
					page.setSectionId(sectionId);
					page.setPageNo(pageNum);
					page.setPageType(4);
					page.setTags(bg_path);
					// In this branch the orientation extra is stored as the layer number rather
					// than as orientation.
					page.setLayernum(layoutType);

					String source_package_name = extras
							.getString("source_package_name");
					String source_class_name = extras
							.getString("source_class_name");

					// When both source names are present, they replace note_index as the page's
					// origin, joined with "//".
					if (!StringUtils.isBlank(source_package_name)
							&& !StringUtils.isBlank(source_class_name)) {
						page.setFromPosition(source_package_name + "//"
								+ source_class_name);
					}

					String pageIdNew = UUID.randomUUID().toString();
					if (page.insert(pageIdNew)) {
						if (doc == null) {
							doc = new DocumentDao();
							doc.setName(book_name2);
							doc.setFromUrl(book_name2);
							doc.setPageNum(1);
							doc.setFirstPageId(page.getPageId());
							doc.setRecentPageId(page.getPageId());
							doc.setType("4");
							if (!doc.insert(sectionId)) {
								errorMsg += "create document failer";
								page.delete();
							}
						}
					} else {
						errorMsg += "create page failer";
					}

					// This branch sets no result, so success opens the new page and failure shows
					// the errors in a toast.
					if (StringUtils.isBlank(errorMsg)) {
						ReaderIntents.openReaderPage(this, pageIdNew,
								layoutType);
					} else {
						Toast.makeText(this, errorMsg, Toast.LENGTH_LONG)
								.show();
					}
				} else if ("add_image".equals(action)) {
					// add_image passes the image path to the note editor without touching the
					// database.
					Intent i = new Intent();
					i.setComponent(ActivityComponents.NOTE_EDITOR);
					i.putExtra("add_image_file", bg_path);
					startActivity(i);
				}

			}// end page_type
			// Reached for every page_type, including unknown ones.
			finish();
		}// end !=null

		Log.d("ReaderNoteForwardActivity", "finished!");
	}

}
