/*
 * Registers a fake widget provider and binds an id in Robolectric's shadow widget manager, then
 * hands that id to the editor as an activity result. The editor needs a drag on the page to draw
 * the widget. The test then finds the model on the page and checks that it kept the id. It also
 * checks that the model's view, a child of the page view, contains a host view for the same id.
 */
package com.dorlanex.handyNote.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.HandyNoteAppWidgetObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ScreenManager;

/** An app widget returned by the system's widget picker is drawn onto the page by a drag and hosted there. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetOnPageTest {

	/**
	 * Depth-first search returning the first AppWidgetHostView in child order, or null if the
	 * subtree has none.
	 */
	static AppWidgetHostView findHost(View v) {
		if (v instanceof AppWidgetHostView) return (AppWidgetHostView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AppWidgetHostView w = findHost(((ViewGroup) v).getChildAt(i));
				if (w != null) return w;
			}
		}
		return null;
	}

	/** Another app's widget provider. */
	public static class Weather extends AppWidgetProvider {
	}

	@Test
	public void aPickedAppWidgetIsDrawnOnThePage() throws Exception {
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		// The provider info is filled by hand: its component, a stock platform layout as the
		// initial view, a minimum size of 100 × 60, and an ActivityInfo naming the same package
		// and class in the test application.
		AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
		provider.provider = new ComponentName(RuntimeEnvironment.getApplication(), Weather.class);
		provider.initialLayout = android.R.layout.simple_list_item_1;
		provider.minWidth = 100;
		provider.minHeight = 60;
		provider.providerInfo = new ActivityInfo();
		provider.providerInfo.packageName = provider.provider.getPackageName();
		provider.providerInfo.name = provider.provider.getClassName();
		provider.providerInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
		shadowOf(manager).addInstalledProvider(provider);
		// Without this, bindAppWidgetIdIfAllowed would refuse to bind the id.
		shadowOf(manager).setAllowedToBindAppWidgets(true);
		AppWidgetHost host = new AppWidgetHost(RuntimeEnvironment.getApplication(), 77);
		// 77 is the host id given to the constructor; the shadow host hands out 5 as the next
		// widget id, so id is 5.
		shadowOf(host).setAppWidgetIdToAllocate(5);
		int id = host.allocateAppWidgetId();
		manager.bindAppWidgetIdIfAllowed(id, provider.provider);

		HandyNote editor = HandyNoteTest.openNewNotebook("AppWidgets");
		// Delivers the bound id under EXTRA_APPWIDGET_ID as the picker's result would.
		shadowOf(editor).callOnActivityResult(2001, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		PageWidgets.settle();
		View page = (View) ScreenManager.getPageView();
		int[] at = new int[2];
		page.getLocationOnScreen(at);
		// Drags from (20, 30) on the page by (200, 150), which is how the widget gets drawn onto
		// the page.
		PageWidgets.dragFrom(editor.getWindow().getDecorView(), at[0] + 20, at[1] + 30, 200, 150);

		HandyNoteAppWidgetObject widget = PageWidgets.onPage(HandyNoteAppWidgetObject.class);

		assertEquals(id, widget.widget_id);
		View view = (View) widget.getDefaultView();
		assertSame(page, view.getParent());
		// The host view nested inside the widget's view carries the same id that was bound.
		assertEquals(id, findHost(view).getAppWidgetId());
	}
}
