/*
 * Checks that the theme manager loads and unpacks the bundled themes once external storage is
 * mounted. The first test waits for the unpacking to finish, then reads frame, note, page, style,
 * cover, page-config, notlet and document themes. The second test loads a cover list from an XML
 * string and checks that the cover's text colour keeps the alpha given in the XML.
 */
package com.dorlanex.handyNote.themeManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppPaths;
import unnamed.CoverXmlLoader;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThemeManagerTest {
	@Test
	public void theStartLoadsAndUnpacksTheBundledThemes() throws Exception {
		// Storage is reported as mounted before the manager is obtained, so the unpacking has
		// somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With lazy application loading on, this call is what creates the application.
		RuntimeEnvironment.getApplication();
		ThemeManager themes = ThemeManager.getInstance();
		File frame = new File(AppPaths.getPhotoFrameDirFor(null) + "frame_brown.png");
		// Polls up to about a minute for both a frame file and a document theme to become ready.
		// The assertions that follow report a timeout.
		for (int i = 0; i < 6000 && !(frame.exists() && themes.getDocumentTheme("doc_yellow").isAvailable()); i++)
			Thread.sleep(10);
		assertTrue(themes.getFrameTheme("frame_brown").hasFile());
		assertEquals(1, themes.getFrameTheme("frame_brown").getAreaCount());
		assertTrue(new File(themes.getNote("bg_yellow").getStretchedFile()).exists());
		// an inactive page theme shows and sets its background
		assertEquals(themes.getNote("bg_green").getPreviewPath(), themes.getPageThemeItem("page_green").getThumbnailPath());
		assertEquals(2, themes.getStyleThemesByGroup().get("1").listItems().size());
		assertEquals(2, themes.getCoverThemesByGroup().get("Basic").listItems().size());
		assertEquals(1, themes.getPageConfigsByGroup().size());
		assertEquals("calendar2", themes.getNotletList("2").get(0).getWidgetId());
		assertTrue(new File(themes.getDocumentTheme("doc_yellow").getCoverPath()).exists());
	}

	@Test
	public void aCoverTextColourWithItsOwnAlphaKeepsThatColour() throws Exception {
		RuntimeEnvironment.getApplication();
		// a cover list synced from a theme connection
		CoverXmlLoader.loadFromString("<covers><cover id=\"cover_tint\" name=\"Tint\" file=\"tint.png\""
				+ " textcolor=\"80FF0000\" sort=\"3\" /></covers>", "shop");
		// 0x80FF0000 exceeds Integer.MAX_VALUE, so as an int literal it is negative and keeps
		// alpha 0x80. A colour whose alpha was replaced would not match.
		assertEquals(0x80FF0000, ThemeManager.getInstance().getPageTheme("cover_tint").textColor);
	}
}
