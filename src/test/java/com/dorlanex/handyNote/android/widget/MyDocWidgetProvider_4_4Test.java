/*
 * Drives the document widget through Robolectric's ShadowAppWidgetManager: it creates widgets,
 * runs their set-up screen with the configure intent the home screen sends, then clicks views of
 * the widget the host renders and checks the text, colours and started activities. Each test opens
 * the database first, and Notebooks.idle runs after every tap before the widget's view is read
 * again.
 */
package com.dorlanex.handyNote.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.dorlanex.handyNote.appWidget.DocumentWidgetSetActivity_4_4;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.ProcessStart;
import com.dorlanex.handyNote.page.CreatPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDocWidgetProvider_4_4Test {

	@Test
	public void setUpPicksTheNotebookThenArrowsTurnItsPagesAndATapOpensThePage() throws Exception {
		ProcessStart.openDatabase();
		Application app = RuntimeEnvironment.getApplication();
		// The sectionId of this notebook is what the page and new-page intents further down must
		// carry.
		DocumentDao trip = Notebooks.notebook("Trip", 3);
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
		int id = host.createWidget(MyDocWidgetProvider_4_4.class, R.layout.appwidgetlayout_doc_4_4);
		// Before set-up, the widget shows its warning text.
		assertEquals(View.VISIBLE, host.getViewFor(id).findViewById(R.id.doc_widget_warntv_4_4).getVisibility());

		// the home screen starts the widget's set-up screen, where the user taps the notebook
		DocumentWidgetSetActivity_4_4 setUp = openSetUp(app, id);
		ListView list = (ListView) setUp.findViewById(R.id.list_view);
		// Only one notebook exists, so the list has one row.
		assertEquals(1, list.getAdapter().getCount());
		// Position 0 is the Trip row; the row view comes from the adapter itself.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// RESULT_OK is the set-up screen's answer to the home screen that the widget is
		// configured.
		assertEquals(Activity.RESULT_OK, shadowOf(setUp).getResultCode());
		Notebooks.idle();

		View widget = host.getViewFor(id);
		assertEquals(View.VISIBLE, widget.findViewById(R.id.doc_id_page_layout).getVisibility());
		assertEquals("Trip", Notebooks.text(widget, R.id.doc_widget_name_4_4));
		// "1/3" is the current page over the page count: page 1 of the three pages.
		assertEquals("1/3", Notebooks.text(widget, R.id.doc_widget_pagecurrent_4_4));
		assertEquals(Color.RED, Notebooks.color(widget, R.id.doc_widget_page1_4_4));
		// The first cell is red as the current page; the fourth cell, with only three pages, is
		// white.
		assertEquals(Color.WHITE, Notebooks.color(widget, R.id.doc_widget_page4_4_4));
		// On the first page there is no previous page, so that arrow is hidden.
		assertEquals(View.INVISIBLE, widget.findViewById(R.id.doc_widget_previous_4_4).getVisibility());

		widget.findViewById(R.id.doc_widget_next_4_4).performClick();
		Notebooks.idle();
		// The widget is fetched again after each tap rather than reused, so the checks see the
		// latest update.
		widget = host.getViewFor(id);
		assertEquals("2/3", Notebooks.text(widget, R.id.doc_widget_pagecurrent_4_4));
		// After turning to page 2 the first cell is no longer the current page and turns from red
		// to green.
		assertEquals(Color.GREEN, Notebooks.color(widget, R.id.doc_widget_page1_4_4));

		widget.findViewById(R.id.doc_widget_previous_4_4).performClick();
		Notebooks.idle();
		widget = host.getViewFor(id);
		assertEquals("1/3", Notebooks.text(widget, R.id.doc_widget_pagecurrent_4_4));

		widget.findViewById(R.id.doc_widget_page2_4_4).performClick();
		Notebooks.idle();
		// getNextStartedActivity takes the intents out in order, so each check reads the start
		// made by the tap just before it.
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("com.dorlanex.handyNote.main.HandyNote", open.getComponent().getClassName());
		// The pageId extra must match PageDao.getPageId for index 1 of the Trip notebook.
		assertEquals(PageDao.getPageId(1, trip.sectionId), open.getStringExtra("pageId"));

		widget.findViewById(R.id.doc_widget_createpage_4_4).performClick();
		Notebooks.idle();
		Intent create = shadowOf(app).getNextStartedActivity();
		// Building the creator screen with the widget's intent makes it start the main screen
		// itself, which is the intent checked next.
		Activity creator = Robolectric.buildActivity(CreatPageActivity.class, create).setup().get();
		Intent newPage = shadowOf(creator).getNextStartedActivity();
		assertEquals("com.dorlanex.action.page.newpage", newPage.getAction());
		assertEquals("com.dorlanex.handyNote.main.HandyNote", newPage.getComponent().getClassName());
		// The new page goes into the widget's notebook, passed as docId.
		assertEquals(trip.sectionId, newPage.getStringExtra("docId"));
	}

	@Test
	public void tappingAPageOfAWidgetWithNoNotebookLeavesItShowingTheWarning() throws Exception {
		ProcessStart.openDatabase();
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
		int small = host.createWidget(MyDocWidgetProvider_4_4.class, R.layout.appwidgetlayout_doc_4_4);
		int large = host.createWidget(MyDocWidgetProvider_4_6.class, R.layout.appwidgetlayout_doc_4_6);

		// The system lets an action-less broadcast through any filter with actions, so the taps
		// reach the providers; Robolectric routes it to none, so it is handed over here.
		host.getViewFor(small).findViewById(R.id.doc_widget_page1_4_4).performClick();
		// Broadcasts pile up in order, so index 0 is the small widget's tap and index 1 the large
		// one's.
		new MyDocWidgetProvider_4_4().onReceive(app, shadowOf(app).getBroadcastIntents().get(0));
		host.getViewFor(large).findViewById(R.id.doc_widget_page1_4_6).performClick();
		new MyDocWidgetProvider_4_6().onReceive(app, shadowOf(app).getBroadcastIntents().get(1));
		Notebooks.idle();
		assertEquals(View.VISIBLE, host.getViewFor(small).findViewById(R.id.doc_widget_warntv_4_4).getVisibility());
		assertEquals(View.VISIBLE, host.getViewFor(large).findViewById(R.id.doc_widget_warn_4_6).getVisibility());
	}

	@Test
	public void aSecondWidgetSetUpLeavesTheFirstShowingAndOpeningItsOwnNotebook() throws Exception {
		ProcessStart.openDatabase();
		Application app = RuntimeEnvironment.getApplication();
		DocumentDao trip = Notebooks.notebook("Trip", 2);
		DocumentDao home = Notebooks.notebook("Home", 2);
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
		int first = host.createWidget(MyDocWidgetProvider_4_4.class, R.layout.appwidgetlayout_doc_4_4);
		int second = host.createWidget(MyDocWidgetProvider_4_4.class, R.layout.appwidgetlayout_doc_4_4);
		for (int id : new int[] {first, second}) {
			ListView list = (ListView) openSetUp(app, id).findViewById(R.id.list_view);
			// The row is chosen by sectionId, so the test does not rely on the order of the list.
			tapSection(list, id == first ? trip.sectionId : home.sectionId);
			Notebooks.idle();
		}

		View widget = host.getViewFor(first);
		assertEquals("Trip", Notebooks.text(widget, R.id.doc_widget_name_4_4));
		widget.findViewById(R.id.doc_widget_page1_4_4).performClick();
		Notebooks.idle();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(PageDao.getPageId(1, trip.sectionId), open.getStringExtra("pageId"));
	}

	@Test
	public void setUpListsEveryNotebookOfATappedFolder() throws Exception {
		ProcessStart.openDatabase();
		Application app = RuntimeEnvironment.getApplication();
		DocumentDao folder = new DocumentDao();
		folder.setName("Folder");
		folder.setIsFolder(1);
		assertTrue(folder.insert());
		for (int i = 1; i <= 11; i++) {
			DocumentDao doc = new DocumentDao();
			doc.setName("In folder " + i);
			doc.setParentId(folder.sectionId);
			assertTrue(doc.insert());
		}
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(MyDocWidgetProvider_4_4.class, R.layout.appwidgetlayout_doc_4_4);
		ListView list = (ListView) openSetUp(app, id).findViewById(R.id.list_view);
		tapSection(list, folder.sectionId);

		// All eleven notebooks of the folder are listed after the tap.
		assertEquals(11, list.getAdapter().getCount());
	}

	/** The widget's set-up screen, as the home screen starts it for the widget. */
	private static DocumentWidgetSetActivity_4_4 openSetUp(Application app, int id) {
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.setClass(app, DocumentWidgetSetActivity_4_4.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		// setup() takes the activity through create, start and resume, so its list is filled when
		// it returns.
		return Robolectric.buildActivity(DocumentWidgetSetActivity_4_4.class, configure).setup().get();
	}

	/**
	 * Clicks every row whose SectionInfo has this sectionId; with no match nothing is clicked.
	 * Each adapter item must be a SectionInfo, or the cast throws.
	 */
	private static void tapSection(ListView list, String sectionId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (sectionId.equals(((SectionInfo) list.getAdapter().getItem(i)).sectionId))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
	}
}
