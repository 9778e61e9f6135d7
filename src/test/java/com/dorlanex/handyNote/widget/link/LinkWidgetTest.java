/*
 * Both tests insert a link widget from panel tab 2 and run the screen the editor starts for a
 * result as its own activity. They then return that activity's result code and intent to the
 * editor with `receiveResult`. They close the panel if it still shows, open the link's context
 * menu, and check the Intent that its goto item starts. The notebook test first writes a page row
 * and a document row so the chooser can list that notebook.
 */
package com.dorlanex.handyNote.widget.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dorlanex.handyNote.gallery.Gallery;
import com.dorlanex.handyNote.link.DocumentChooserActivity;
import com.dorlanex.handyNote.link.WebSiteActivty;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.R;

/** A web-site link from the widget panel takes its address from the link screen and opens it from its menu. */
@RunWith(RobolectricTestRunner.class)
public class LinkWidgetTest {

	@Test
	public void aWebSiteLinkIsPlacedFromItsScreenAndOpensTheAddress() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Links");
		PageWidgets.insertWidget(editor, 2, 0);
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).getNextStartedActivity();
		// Built from the request's intent, so the link screen sees the extras the editor passed.
		WebSiteActivty linkScreen = Robolectric.buildActivity(WebSiteActivty.class, request.intent).setup().get();
		((EditText) linkScreen.findViewById(R.id.website_select_title)).setText("Example");
		((EditText) linkScreen.findViewById(R.id.website_select_url)).setText("www.example.org");
		linkScreen.findViewById(R.id.website_select_confirm).performClick();
		// The code and intent that confirm set on the link screen become the editor's result.
		shadowOf(editor).receiveResult(request.intent, shadowOf(linkScreen).getResultCode(), shadowOf(linkScreen).getResultIntent());
		PageWidgets.settle();

		LinkModel_WebSite link = PageWidgets.onPage(LinkModel_WebSite.class);
		assertEquals("Example", link.link_name);
		View root = editor.getWindow().getDecorView();
		// The widget panel stays open while the link screen asks; the user closes it.
		if (editor.findViewById(R.id.panel_close).isShown()) {
			editor.findViewById(R.id.panel_close).performClick();
			PageWidgets.settle();
		}
		PageWidgets.runMenuItem(root, (View) link.getDefaultView(), "simple_menu_link_goto");
		Intent opened = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.example.org", opened.getDataString());
	}

	@Test
	public void aNotebookLinkOpensThePagesOfThatNotebook() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Index");
		// Random ids keep these rows apart from any others in the database.
		String tripId = UUID.randomUUID().toString(), pageId = UUID.randomUUID().toString();
		PageDao page = new PageDao();
		page.setSectionId(tripId);
		page.setPageNo(1);
		// The page belongs to the section `tripId` as page 1; `insert` returns true when the row
		// is written.
		assertTrue(page.insert(pageId, true));
		DocumentDao trip = new DocumentDao();
		trip.setName("Trip");
		trip.setPageNum(1);
		// The document points at that page as its first page, with a page count of 1.
		trip.setFirstPageId(pageId);
		assertTrue(trip.insert(tripId));

		// Item 4 of tab 2 is the notebook link.
		PageWidgets.insertWidget(editor, 2, 4);
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		DocumentChooserActivity chooser = Robolectric.buildActivity(DocumentChooserActivity.class, request.intent).setup().get();
		GridView notebooks = (GridView) chooser.findViewById(R.id.document_select_grid);
		for (int i = 0; i < notebooks.getAdapter().getCount(); i++) {
			// Clicks the row whose `sectionId` is the new notebook; `getView` builds a row view
			// for `performItemClick`.
			if (tripId.equals(((SectionInfo) notebooks.getAdapter().getItem(i)).sectionId)) {
				notebooks.performItemClick(notebooks.getAdapter().getView(i, null, notebooks), i, 0);
			}
		}
		shadowOf(editor).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		PageWidgets.settle();
		if (editor.findViewById(R.id.panel_close).isShown()) {
			editor.findViewById(R.id.panel_close).performClick();
			PageWidgets.settle();
		}

		LinkModel_Notebook link = PageWidgets.onPage(LinkModel_Notebook.class);
		PageWidgets.runMenuItem(editor.getWindow().getDecorView(), (View) link.getDefaultView(), "simple_menu_link_goto");
		Intent opened = shadowOf(editor).getNextStartedActivity();
		assertEquals(Gallery.class.getName(), opened.getComponent().getClassName());
		// The gallery receives the notebook's page ids, here only the single inserted page.
		assertEquals(Arrays.asList(pageId), opened.getStringArrayListExtra("PageIdList"));
	}
}
