package com.dorlanex.handyNote.defaultSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrushMath;
import unnamed.FreeDrawSettings;
import unnamed.HandwritingConfig;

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

	@Test
	public void fontSettingsChangeTheHandwriting() {
		SettingFontActivty activity = Robolectric.buildActivity(SettingFontActivty.class).setup().get();
		activity.bigRadio.performClick();
		assertEquals(activity.bigSize, HandwritingConfig.getInstance().getEditorHeight());
		activity.horizontalRadio.performClick();
		assertEquals(1, HandwritingConfig.getInstance().getWriteMode2());
		assertTrue(activity.sizeContainer.getChildCount() > 0);
	}
}
