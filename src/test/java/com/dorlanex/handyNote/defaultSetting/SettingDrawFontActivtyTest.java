package com.dorlanex.handyNote.defaultSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrushMath;
import unnamed.FreeDrawSettings;
import unnamed.HandwritingConfig;
import unnamed.R;
import unnamed.TopMenu;

@RunWith(RobolectricTestRunner.class)
public class SettingDrawFontActivtyTest {

	@Test
	public void drawSettingsChangeThePen() {
		SettingDrawActivty activity = Robolectric.buildActivity(SettingDrawActivty.class).setup().get();
		GridView colors = activity.colorGrid;
		assertEquals(FreeDrawSettings.brushColorNames.length, colors.getAdapter().getCount());
		colors.performItemClick(null, 3, 3);
		assertEquals(3, BrushMath.extractColor(FreeDrawSettings.getInstance().getSlotValue(0)));
		activity.widthGrid.performItemClick(null, 1, 1);
		assertEquals(1, BrushMath.extractWidth(FreeDrawSettings.getInstance().getSlotValue(0)));
		assertEquals(3, BrushMath.extractColor(FreeDrawSettings.getInstance().getSlotValue(0)));
	}

	/**
	 * The editor's text mode and its crash reporter are static: a later test starts without them, as
	 * a new process does (the reporter would end the JVM on a later test's stray thread).
	 */
	@After
	public void leaveTheEditor() {
		TopMenu.exitEditMode();
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	@Test
	public void fontSettingsOpenFromTheEditorsTextToolbarAndChangeTheHandwriting() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Fonts");
		WordProccessContainerViewTest.openNewTextObject(editor);
		WordProccessContainerViewTest.textToolbar(editor).findViewById(R.id.set_bnt).performClick();
		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(SettingFontActivty.class.getName(), next.getComponent().getClassName());

		SettingFontActivty activity = Robolectric.buildActivity(SettingFontActivty.class, next).setup().get();
		activity.bigRadio.performClick();
		assertEquals(activity.bigSize, HandwritingConfig.getInstance().getEditorHeight());
		activity.horizontalRadio.performClick();
		assertEquals(1, HandwritingConfig.getInstance().getWriteMode2());
		assertTrue(activity.sizeContainer.getChildCount() > 0);
	}
}
