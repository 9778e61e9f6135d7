/*
 * Tests the three-slot recent-notebooks widget. It starts empty, fills from the shelf's
 * most-recent order, pages with the next and previous buttons, and opens a tapped slot's notebook
 * through WidgetForwardActivity. names joins the three slot titles with commas, so ",," means all
 * three slots are empty.
 */
package com.dorlanex.handyNote.android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.ProcessStart;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;
import com.dorlanex.resource.provider.client.WidgetForwardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyHighWidgetProviderTest {

	static String names(View widget) {
		return Notebooks.text(widget, R.id.widget_firstdoc_name) + "," + Notebooks.text(widget, R.id.widget_seconddoc_name)
				+ "," + Notebooks.text(widget, R.id.widget_thirddoc_name);
	}

	@Test
	public void showsRecentNotebooksFollowsTheShelfPagesAndOpensATappedOne() throws Exception {
		ProcessStart.openDatabase();
		Application app = RuntimeEnvironment.getApplication();
		DocumentDao[] docs = {Notebooks.notebook("A", 1), Notebooks.notebook("B", 1),
				Notebooks.notebook("C", 1), Notebooks.notebook("D", 1)};
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
		int id = host.createWidget(MyHighWidgetProvider.class, R.layout.appwidgetlayouthigh);
		assertEquals(",,", names(host.getViewFor(id)));

		// opening notebooks on the shelf makes them recent; the widget follows (D first, A last)
		SimpleDocShelfActivity shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		// The notebooks are handled A to D in order, so D becomes the newest and A the oldest.
		for (DocumentDao doc : docs)
			shelf.setTitle(doc.sectionId);
		Notebooks.idle();
		// Drops the activities started while the notebooks were being handled, so the intent read
		// later is the one from the tap.
		shadowOf(app).clearNextStartedActivities();
		View widget = host.getViewFor(id);
		// The first page shows the three newest notebooks, D,C,B, with previous hidden at the
		// start.
		assertEquals("D,C,B", names(widget));
		assertEquals(View.INVISIBLE, widget.findViewById(R.id.appwidget_previous).getVisibility());

		widget.findViewById(R.id.appwidget_next).performClick();
		Notebooks.idle();
		widget = host.getViewFor(id);
		// Next shifts the window by one notebook, not by three, giving C,B,A. Since A is the last
		// notebook, next is hidden.
		assertEquals("C,B,A", names(widget));
		assertEquals(View.INVISIBLE, widget.findViewById(R.id.appwidget_next).getVisibility());
		assertEquals(View.VISIBLE, widget.findViewById(R.id.appwidget_previous).getVisibility());

		// The third slot now holds A, so the opendoc intent must carry docs[0]'s section id.
		widget.findViewById(R.id.widget_thirddoc).performClick();
		Notebooks.idle();
		Intent forward = shadowOf(app).getNextStartedActivity();
		assertEquals(WidgetForwardActivity.class.getName(), forward.getComponent().getClassName());
		WidgetForwardActivity forwarder = Robolectric.buildActivity(WidgetForwardActivity.class, forward).setup().get();
		Intent open = shadowOf(forwarder).getNextStartedActivity();
		assertEquals("com.dorlanex.handyNote.main.HandyNote", open.getComponent().getClassName());
		assertEquals("com.dorlanex.action.page.opendoc", open.getAction());
		assertEquals(docs[0].sectionId, open.getStringExtra("docId"));
	}
}
