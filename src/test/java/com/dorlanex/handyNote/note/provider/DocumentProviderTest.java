/*
 * Writes a notebook and two pages through the DAOs and then reads them back through the
 * NoteIntents queries, which go through DocumentProvider. The provider comes from ProcessStart,
 * which must run first so the database is freshly opened.
 */
package com.dorlanex.handyNote.note.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.ProcessStart;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NoteIntents;

@RunWith(RobolectricTestRunner.class)
public class DocumentProviderTest {
	@Test
	public void answersNotebookAndPageQueries() {
		ProcessStart.openDatabase();
		Context context = RuntimeEnvironment.getApplication();
		DocumentDao doc = new DocumentDao();
		doc.setName("Trip");
		assertTrue(doc.insert());
		// Pages are inserted in reverse order, page 2 first. That way the "pageNo" ordering, and
		// not the insertion order, is what puts "Page 1" first.
		for (int no = 2; no >= 1; no--) {
			PageDao page = new PageDao();
			page.setSectionId(doc.sectionId);
			page.setName("Page " + no);
			page.setPageNo(no);
			assertTrue(page.insert());
		}

		// The section is looked up by the sectionId that insert gave the notebook.
		NoteIntents.SectionQuery.SectionInfo section = NoteIntents.SectionQuery.getSection(context, doc.sectionId);
		assertEquals("Trip", section.name);
		assertTrue(NoteIntents.SectionQuery.sectionExists(context, doc.sectionId));
		List<NoteIntents.PageQuery.PageInfo> pages = NoteIntents.PageQuery.getPages(context, doc.sectionId, "pageNo");
		assertEquals(2, pages.size());
		assertEquals("Page 1", pages.get(0).name);
		assertEquals("Page 2", pages.get(1).name);
	}
}
