/*
 * Round-trips notebooks through the archive format. Each test does the same steps: it creates a
 * notebook with page rows and page XML files, archives it with DocumentArchiver and deletes it. It
 * then hands the archive path to ImportDocumentActivity as an ACTION_VIEW intent. addPage builds
 * the page data, and importBack drives the import screen, polling until the notebook reappears
 * under its old section id. The tests then check the name, page count and first page of a full
 * export, and that a selected-page export brings back only that page. They also check that a file
 * with a non-ASCII name survives.
 */
package com.dorlanex.handyNote.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.ProcessStart;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DocumentArchiver;
import unnamed.ExportHelper;

@RunWith(RobolectricTestRunner.class)
public class ImportDocumentActivityTest {
	/** Inserts a page of that name and number into the notebook and writes its page file. */
	private static PageDao addPage(DocumentDao doc, String name, int pageNo) throws Exception {
		PageDao page = new PageDao();
		page.setSectionId(doc.sectionId);
		page.setName(name);
		page.setPageNo(pageNo);
		// pageId is read only after insert, and it is used both as the XML file name and as the
		// file's id attribute.
		assertTrue(page.insert());
		File dir = new File(Paths.docPath() + "/" + doc.sectionId);
		dir.mkdirs();
		FileWriter file = new FileWriter(new File(dir, page.pageId + ".xml"));
		// Writes the same id, section id and page number as the database row, with the page name
		// inside a CDATA section.
		file.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><page id=\"" + page.pageId + "\" sectionId=\""
				+ doc.sectionId + "\" pageNo=\"" + pageNo + "\"><name><![CDATA[" + name + "]]></name></page>");
		file.close();
		return page;
	}

	/** Hands the archive to the import screen, as the file chooser (or another app) does, and waits for the notebook. */
	private static ImportDocumentActivity importBack(String hnf, String sectionId) throws Exception {
		// The path string returned by archiveDocumentById is parsed as the intent's data URI, the
		// way an outside viewer would pass a file.
		Intent view = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(hnf));
		ImportDocumentActivity screen = Robolectric.buildActivity(ImportDocumentActivity.class, view).setup().get();
		// the screen installs the app's crash reporter for the whole process; the test runner keeps its own
		Thread.setDefaultUncaughtExceptionHandler(null);
		// Polls up to about a minute (6000 rounds of 10 ms), idling the main looper each round so
		// work posted back to it gets delivered; it stops as soon as the section id is found
		// again.
		for (int i = 0; i < 6000 && DocumentDao.getById(sectionId) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen;
	}

	@Test
	public void anExportedNotebookImportsBackWithItsPagesAndOpens() throws Exception {
		ProcessStart.openDatabase();
		DocumentDao doc = new DocumentDao();
		doc.setName("Trip");
		assertTrue(doc.insert());
		PageDao page = addPage(doc, "First", 1);
		// The imported notebook is later checked through firstPageId, so the original must have
		// its first page set before archiving.
		DocumentDao.setFirstPage(doc.sectionId, page.pageId);
		// With null in the page-id slot the whole notebook is expected back; the second test
		// passes an array instead to export selected pages.
		String hnf = DocumentArchiver.archiveDocumentById(doc.sectionId, null, null, false,
				ExportHelper.ExportFormat.note_keepLayout, false);
		// Deleting the notebook first means a non-null getById inside importBack can only come
		// from the import.
		DocumentDao.delete(doc.sectionId);

		ImportDocumentActivity screen = importBack(hnf, doc.sectionId);
		DocumentDao imported = DocumentDao.getById(doc.sectionId);
		assertEquals("Trip", imported.getName());
		assertEquals(1, imported.pageNum);
		assertEquals("First", PageDao.getById(imported.firstPageId).getName());
		// The editor start is queued after the import, so the main looper is idled for up to 100
		// rounds, about a second, until a started activity is recorded.
		for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.dorlanex.handyNote.main.HandyNote", open.getComponent().getClassName());
		assertEquals(doc.sectionId, open.getStringExtra("docId"));
	}

	@Test
	public void sharedSelectedPagesImportBackStartingAtTheFirstSharedPage() throws Exception {
		ProcessStart.openDatabase();
		DocumentDao doc = new DocumentDao();
		doc.setName("Trip");
		assertTrue(doc.insert());
		PageDao first = addPage(doc, "First", 1);
		PageDao second = addPage(doc, "Second", 2);
		DocumentDao.setFirstPage(doc.sectionId, first.pageId);
		// only the second page is shared
		String hnf = DocumentArchiver.archiveDocumentById(doc.sectionId, new String[] { second.pageId }, null, false,
				ExportHelper.ExportFormat.note_keepLayout, false);
		DocumentDao.delete(doc.sectionId);

		// The archive holds only the page Second, so the imported notebook has one page and that
		// page becomes its first page, although the original's first page was First.
		importBack(hnf, doc.sectionId);
		DocumentDao imported = DocumentDao.getById(doc.sectionId);
		assertEquals(1, imported.pageNum);
		assertEquals("Second", PageDao.getById(imported.firstPageId).getName());
	}

	/** A file in the notebook named in another script comes back from the archive under the same name. */
	@Test
	public void aFileWithANonAsciiNameComesBackUnderItsName() throws Exception {
		ProcessStart.openDatabase();
		DocumentDao doc = new DocumentDao();
		doc.setName("Trip");
		assertTrue(doc.insert());
		PageDao page = addPage(doc, "First", 1);
		DocumentDao.setFirstPage(doc.sectionId, page.pageId);
		File dir = new File(Paths.docPath() + "/" + doc.sectionId);
		// The file is written into the notebook's folder beside the page XML, so it is archived
		// together with the notebook's files.
		FileWriter file = new FileWriter(new File(dir, "旅行.png"));
		file.write("photo");
		file.close();
		String hnf = DocumentArchiver.archiveDocumentById(doc.sectionId, null, null, false,
				ExportHelper.ExportFormat.note_keepLayout, false);
		DocumentDao.delete(doc.sectionId);
		// Shows that deleting the notebook removes the file, so its existence after the import
		// proves it came from the archive.
		assertFalse(new File(dir, "旅行.png").exists());

		importBack(hnf, doc.sectionId);
		assertTrue(new File(dir, "旅行.png").exists());
	}
}
