/*
 * Checks that a 4x4 document widget set to the notebook open in the editor follows the editor.
 * After the editor's next-page button, the widget's counter must go from 1/1 to 2/2, so the
 * notebook now has a second page and shows it.
 */
package com.dorlanex.handyNote.android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ListView;

import com.dorlanex.handyNote.appWidget.DocumentWidgetSetActivity_4_4;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.database.ProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetUpdateTest {

	@Test
	public void theDocumentWidgetFollowsThePageTheEditorTurnsTo() throws Exception {
		ProcessStart.openDatabase();
		Application app = RuntimeEnvironment.getApplication();
		// The editor opens first, so its new notebook already exists when the set-up list is
		// built.
		HandyNote editor = HandyNoteTest.openNewNotebook("Trip");
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
		int id = host.createWidget(MyDocWidgetProvider_4_4.class, R.layout.appwidgetlayout_doc_4_4);
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.setClass(app, DocumentWidgetSetActivity_4_4.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		ListView list = (ListView) Robolectric.buildActivity(DocumentWidgetSetActivity_4_4.class, configure).setup().get()
				.findViewById(R.id.list_view);
		// Other notebooks may be listed, so the row is found by name rather than by position.
		int row = 0;
		while (!"Trip".equals(((SectionInfo) list.getAdapter().getItem(row)).name))
			row++;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Notebooks.idle();
		assertEquals("1/1", Notebooks.text(host.getViewFor(id), R.id.doc_widget_pagecurrent_4_4));

		editor.findViewById(R.id.page_next).performClick();
		// The page turn starts another activity, which followStartedPage carries out before idle
		// waits for the widget refresh.
		HandyNoteTest.followStartedPage();
		Notebooks.idle();
		assertEquals("2/2", Notebooks.text(host.getViewFor(id), R.id.doc_widget_pagecurrent_4_4));
	}
}
