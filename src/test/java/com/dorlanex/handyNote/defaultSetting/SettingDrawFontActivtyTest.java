/*
 * Tests the pen settings screen and the font settings screen. For the pen, a colour pick and a
 * width pick must both land in slot 0 of FreeDrawSettings, packed so that BrushMath reads each
 * back unchanged. For fonts, the screen is reached from the editor's text toolbar, its radio
 * buttons change HandwritingConfig, and the typeface list is built from a temporary system font
 * folder.
 */
package com.dorlanex.handyNote.defaultSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerViewTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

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
		// performItemClick still runs the grid's listener with position 3, even though the view
		// passed is null.
		colors.performItemClick(null, 3, 3);
		assertEquals(3, BrushMath.extractColor(FreeDrawSettings.getInstance().getSlotValue(0)));
		activity.widthGrid.performItemClick(null, 1, 1);
		assertEquals(1, BrushMath.extractWidth(FreeDrawSettings.getInstance().getSlotValue(0)));
		// Colour 3 survives the width change, so setting one part of the slot value keeps the
		// other part.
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
		// bigSize is read from the activity, so the check follows whatever value the screen itself
		// uses.
		assertEquals(activity.bigSize, HandwritingConfig.getInstance().getEditorHeight());
		activity.horizontalRadio.performClick();
		// The horizontal layout is stored as 1.
		assertEquals(1, HandwritingConfig.getInstance().getWriteLayout());
		assertTrue(activity.sizeContainer.getChildCount() > 0);

		// The fonts found in the system's font folder are offered after "none"; the one picked
		// becomes the text's.
		File root = Files.createTempDirectory("system").toFile();
		assertTrue(new File(root, "fonts").mkdir() && new File(root, "fonts/Hand.ttf").createNewFile());
		File system = Environment.getRootDirectory();
		// The system root is swapped only around the click that lists the fonts, and restored
		// right after so that later code sees the real root.
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", root);
		activity.typefaceButton.performClick();
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", system);
		AlertDialog fonts = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Two rows are expected: "none" and Hand, which is the font file's name without .ttf.
		assertEquals(2, fonts.getListView().getCount());
		// Item 1 is Hand, and the chosen name must become the template manager's fontFamily.
		shadowOf(fonts).clickOnItem(1);
		assertEquals("Hand", TextTemplateManager.getInstance().fontFamily.get());
	}
}
