package com.dorlanex.handyNote.widget.link;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;

import com.dorlanex.handyNote.link.AllAppsChooserActivity;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.widget.Clock.ClockAndCalendarWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.R;
import unnamed.SelectionManagerTest;

@RunWith(RobolectricTestRunner.class)
public class AppLinkProbeTest {
	@Test
	public void probe() throws Exception {
		ComponentName cal = new ComponentName("org.example.calc", "org.example.calc.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cal);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cal, main);
		HandyNote editor = HandyNoteTest.openNewNotebook("AppLinks");
		ClockAndCalendarWidgetTest.insertWidget(editor, 2, 1);
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		shadowOf(editor).getNextStartedActivity();
		AllAppsChooserActivity chooser = Robolectric.buildActivity(AllAppsChooserActivity.class, request.intent).setup().get();
		GridView grid = (GridView) chooser.findViewById(R.id.app_select_gird);
		System.out.println("DUMP apps " + grid.getAdapter().getCount());
		int k = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) if (grid.getAdapter().getItem(i).toString().contains("calc")) k = i;
		grid.performItemClick(null, k, 0);
		shadowOf(editor).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		ClockAndCalendarWidgetTest.settle();
		LinkModel_APP link = ClockAndCalendarWidgetTest.onPage(LinkModel_APP.class);
		System.out.println("DUMP link " + link.link_path + " type " + link.link_type);
		if (editor.findViewById(R.id.panel_close).isShown()) { editor.findViewById(R.id.panel_close).performClick(); ClockAndCalendarWidgetTest.settle(); }
		View root = editor.getWindow().getDecorView();
		SelectionManagerTest.tap(root, (View) link.getDefaultView());
		LinkWidgetTest.tapMenuItem(root, "simple_menu_link_goto");
		System.out.println("DUMP opened " + shadowOf(editor).getNextStartedActivity() + " app " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
