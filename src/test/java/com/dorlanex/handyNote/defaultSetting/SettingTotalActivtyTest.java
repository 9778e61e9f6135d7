package com.dorlanex.handyNote.defaultSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ScreenManager;
import unnamed.TipManager;

@RunWith(RobolectricTestRunner.class)
public class SettingTotalActivtyTest {

	@Test
	public void switchesAreStoredWhereTheAppReadsThem() {
		SettingTotalActivty activity = Robolectric.buildActivity(SettingTotalActivty.class).setup().get();
		HandyNoteAndroidApplication app = HandyNoteAndroidApplication.getInstance();

		boolean tips = TipManager.getInstance().isEnabled();
		activity.tipsSwitch.performClick();
		assertEquals(!tips, TipManager.getInstance().isEnabled());
		assertEquals(!tips, activity.tipsSwitch.isChecked());

		boolean screenOn = app.dontTurnScreenOff.getValue();
		activity.turnOffScreenSwitch.performClick();
		assertEquals(!screenOn, app.dontTurnScreenOff.getValue());

		boolean quit = app.quitWithoutConfirm.getValue();
		activity.quitConfirmSwitch.performClick();
		assertEquals(!quit, app.quitWithoutConfirm.getValue());

		activity.horizontalScreenRadio.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ScreenManager.getInstance().getScreenOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		activity.autoRotationRadio.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, ScreenManager.getInstance().getScreenOrientation());
	}

	@Test
	public void collapsedSectionStaysCollapsed() {
		ActivityController<SettingTotalActivty> first = Robolectric.buildActivity(SettingTotalActivty.class).setup();
		assertEquals(View.VISIBLE, first.get().helpContent.getVisibility());
		first.get().helpCategory.performClick();
		assertEquals(View.GONE, first.get().helpContent.getVisibility());
		assertEquals(View.VISIBLE, first.get().helpDividingLine.getVisibility());
		first.pause().stop().destroy();

		SettingTotalActivty again = Robolectric.buildActivity(SettingTotalActivty.class).setup().get();
		assertEquals(View.GONE, again.helpContent.getVisibility());
		again.helpCategory.performClick();
		assertNotEquals(View.GONE, again.helpContent.getVisibility());
	}
}
