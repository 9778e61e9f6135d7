/*
 * Tests the small document widget and its set-up screen. The widget's new button must start
 * document creation. Picking a notebook in set-up must return RESULT_OK with the widget id and
 * save the notebook's section id in preferences, keyed by that widget id.
 */
package com.dorlanex.handyNote.appWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.ProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DocumentWidgetProviderTest {

	@Test
	public void theNewButtonOpensDocumentCreation() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
		int id = host.createWidget(DocumentWidgetProvider.class, R.layout.appwidgetlayoutsmall);

		host.getViewFor(id).findViewById(R.id.smallwidget_new).performClick();
		// Widget clicks arrive as pending intents, so the main looper is drained before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.dorlanex.handyNote.themeManage.CreateDocumentActivity",
				started.getComponent().getClassName());
	}

	@Test
	public void setUpListsTheNotebooksAndReturnsTheWidgetWithThePickedOne() {
		ProcessStart.openDatabase();
		DocumentDao trip = new DocumentDao();
		trip.setName("Trip");
		assertTrue(trip.insert());
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.setClass(RuntimeEnvironment.getApplication(), DocumentWidgetSetActivity.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
		DocumentWidgetSetActivity setUp = Robolectric.buildActivity(DocumentWidgetSetActivity.class, configure).setup().get();

		ListView list = (ListView) setUp.findViewById(R.id.list_view);
		int row = 0;
		// Trip is found by name through the activity's own adapter, since other rows may come
		// first.
		while (!"Trip".equals(setUp.adapter.getItem(row).name))
			row++;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

		assertEquals(Activity.RESULT_OK, shadowOf(setUp).getResultCode());
		assertEquals(7, shadowOf(setUp).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		// The key is prefix_ followed by the widget id, in preferences named after the set-up
		// class, so each widget keeps its own notebook.
		assertEquals(trip.sectionId, setUp.getSharedPreferences(DocumentWidgetSetActivity.class.getName(), 0).getString("prefix_7", null));
	}
}
