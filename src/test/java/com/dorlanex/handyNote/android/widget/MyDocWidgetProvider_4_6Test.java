/*
 * Tests the 4x6 notebook widget. The set-up list must leave out notebooks moved into the password
 * folder, and the widget must show and turn the pages of the notebook picked. The play button
 * leads through two forwarding activities to the gallery, and the change-notebook button reopens
 * set-up for the same widget id.
 */
package com.dorlanex.handyNote.android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.dorlanex.handyNote.appWidget.DocumentWidgetSetActivity_4_6;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;
import com.dorlanex.handyNote.gallery.Gallery;
import com.dorlanex.handyNote.note.database.ProcessStart;
import com.dorlanex.handyNote.page.OpenSlidShowActivity;
import com.dorlanex.resource.provider.client.WidgetForwardActivity;

import java.util.ArrayList;
import java.util.List;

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
public class MyDocWidgetProvider_4_6Test {

	/**
	 * Builds the set-up activity from the configure intent a home screen sends, which carries the
	 * widget id that the screen reports back.
	 */
	static DocumentWidgetSetActivity_4_6 setUp(Application app, int widgetId) {
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.setClass(app, DocumentWidgetSetActivity_4_6.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		return Robolectric.buildActivity(DocumentWidgetSetActivity_4_6.class, configure).setup().get();
	}

	@Test
	public void setUpHidesPrivateNotebooksAndTheWidgetShowsAndTurnsThePickedOne() throws Exception {
		ProcessStart.openDatabase();
		Application app = RuntimeEnvironment.getApplication();
		Notebooks.notebook("Trip", 2);
		DocumentDao diary = Notebooks.notebook("Diary", 1);
		// Diary is moved into the password folder, so the set-up list is expected to skip it.
		DocumentDao.addDocs2Folder(PasswordFolderBean.SETIONID, new String[] {diary.sectionId});
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
		int id = host.createWidget(MyDocWidgetProvider_4_6.class, R.layout.appwidgetlayout_doc_4_6);

		ListView list = (ListView) setUp(app, id).findViewById(R.id.list_view);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((SectionInfo) list.getAdapter().getItem(i)).name);
		// Only Trip may be listed; the names are compared through the list's toString form.
		assertEquals("[Trip]", names.toString());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Notebooks.idle();

		View widget = host.getViewFor(id);
		assertEquals("Trip", Notebooks.text(widget, R.id.doc_widget_name_4_6));
		assertEquals("1/2", Notebooks.text(widget, R.id.doc_widget_pagecurrent_4_6));
		assertEquals(Color.RED, Notebooks.color(widget, R.id.doc_widget_page1_4_6));
		// With only two pages, slot page3 has no page behind it and is expected to be white.
		assertEquals(Color.WHITE, Notebooks.color(widget, R.id.doc_widget_page3_4_6));

		widget.findViewById(R.id.doc_widget_next_4_6).performClick();
		Notebooks.idle();
		widget = host.getViewFor(id);
		assertEquals("2/2", Notebooks.text(widget, R.id.doc_widget_pagecurrent_4_6));
		// At 2/2, the first slot shows page 2's green, and Next is hidden because no page follows.
		assertEquals(Color.GREEN, Notebooks.color(widget, R.id.doc_widget_page1_4_6));
		assertEquals(View.INVISIBLE, widget.findViewById(R.id.doc_widget_next_4_6).getVisibility());

		widget.findViewById(R.id.doc_widget_paly_4_6).performClick();
		Notebooks.idle();
		// Play starts WidgetForwardActivity, which starts OpenSlidShowActivity, which starts the
		// gallery. Each activity is built from the previous recorded intent, because Robolectric
		// only records started activities.
		Intent forward = shadowOf(app).getNextStartedActivity();
		Intent play = shadowOf(Robolectric.buildActivity(WidgetForwardActivity.class, forward).setup().get()).getNextStartedActivity();
		Intent gallery = shadowOf(Robolectric.buildActivity(OpenSlidShowActivity.class, play).setup().get()).getNextStartedActivity();
		assertEquals(Gallery.class.getName(), gallery.getComponent().getClassName());
		// The gallery receives both page image paths and firstPage 2, which matches the 2/2 the
		// widget showed when Play was tapped.
		assertEquals(2, gallery.getStringArrayListExtra("ImageUrlList").size());
		assertEquals(2, gallery.getIntExtra("firstPage", 0));

		widget.findViewById(R.id.doc_widget_changedoc_4_6).performClick();
		Notebooks.idle();
		Intent change = shadowOf(app).getNextStartedActivity();
		assertEquals(DocumentWidgetSetActivity_4_6.class.getName(), change.getComponent().getClassName());
		// The default of -1 differs from the id the host gave, so a missing extra fails this
		// check.
		assertEquals(id, change.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}
}
