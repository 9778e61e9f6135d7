package com.dorlanex.handyNote.resource;

import static org.junit.Assert.assertEquals;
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
	@Test
	public void anExportedNotebookImportsBackWithItsPagesAndOpens() throws Exception {
		ProcessStart.openDatabase();
		DocumentDao doc = new DocumentDao();
		doc.setName("Trip");
		assertTrue(doc.insert());
		PageDao page = new PageDao();
		page.setSectionId(doc.sectionId);
		page.setName("First");
		page.setPageNo(1);
		assertTrue(page.insert());
		DocumentDao.setFirstPage(doc.sectionId, page.pageId);
		File dir = new File(Paths.docPath() + "/" + doc.sectionId);
		dir.mkdirs();
		FileWriter page1 = new FileWriter(new File(dir, page.pageId + ".xml"));
		page1.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><page id=\"" + page.pageId + "\" sectionId=\""
				+ doc.sectionId + "\" pageNo=\"1\"><name><![CDATA[First]]></name></page>");
		page1.close();
		String hnf = DocumentArchiver.archiveDocumentById(doc.sectionId, null, null, false,
				ExportHelper.ExportFormat.note_keepLayout, false);
		DocumentDao.delete(doc.sectionId);

		// the file chooser (or another app) hands the file over to the import screen
		Intent view = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(hnf));
		ImportDocumentActivity screen = Robolectric.buildActivity(ImportDocumentActivity.class, view).setup().get();
		// the screen installs the app's crash reporter for the whole process; the test runner keeps its own
		Thread.setDefaultUncaughtExceptionHandler(null);
		for (int i = 0; i < 6000 && DocumentDao.getById(doc.sectionId) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		DocumentDao imported = DocumentDao.getById(doc.sectionId);
		assertEquals("Trip", imported.getName());
		assertEquals(1, imported.pageNum);
		assertEquals("First", PageDao.getById(imported.firstPageId).getName());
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
		PageDao first = new PageDao();
		first.setSectionId(doc.sectionId);
		first.setName("First");
		first.setPageNo(1);
		assertTrue(first.insert());
		PageDao second = new PageDao();
		second.setSectionId(doc.sectionId);
		second.setName("Second");
		second.setPageNo(2);
		assertTrue(second.insert());
		DocumentDao.setFirstPage(doc.sectionId, first.pageId);
		File dir = new File(Paths.docPath() + "/" + doc.sectionId);
		dir.mkdirs();
		FileWriter page2 = new FileWriter(new File(dir, second.pageId + ".xml"));
		page2.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><page id=\"" + second.pageId + "\" sectionId=\""
				+ doc.sectionId + "\" pageNo=\"2\"><name><![CDATA[Second]]></name></page>");
		page2.close();
		// only the second page is shared
		String hnf = DocumentArchiver.archiveDocumentById(doc.sectionId, new String[] { second.pageId }, null, false,
				ExportHelper.ExportFormat.note_keepLayout, false);
		DocumentDao.delete(doc.sectionId);

		Intent view = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(hnf));
		Robolectric.buildActivity(ImportDocumentActivity.class, view).setup();
		Thread.setDefaultUncaughtExceptionHandler(null);
		for (int i = 0; i < 6000 && DocumentDao.getById(doc.sectionId) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		DocumentDao imported = DocumentDao.getById(doc.sectionId);
		assertEquals(1, imported.pageNum);
		assertEquals("Second", PageDao.getById(imported.firstPageId).getName());
	}
}
