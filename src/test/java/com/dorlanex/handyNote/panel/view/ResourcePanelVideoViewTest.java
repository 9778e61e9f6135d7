package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;

import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.HandyNoteVedioObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.R;
import unnamed.ScreenManager;

/** In landscape the resource drop menu offers the videos; a tapped video lands on the page as a video object. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ResourcePanelVideoViewTest {

	@Test
	public void aTappedVideoLandsOnThePage() throws Exception {
		File clip = new File(System.getProperty("java.io.tmpdir"), "movies/clip.mp4");
		clip.getParentFile().mkdirs();
		new FileOutputStream(clip).close();
		PanelSteps.Media.file = clip;
		PanelSteps.Media.type = "video/mp4";
		Robolectric.setupContentProvider(PanelSteps.Media.class, MediaStore.AUTHORITY);
		HandyNote editor = HandyNoteTest.openNewNotebook("Videos");

		PanelSteps.openFromDropMenu(editor, "top_menu_resource", R.string.menu_resource_video);
		ViewGroup list = (ViewGroup) ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView().findViewById(R.id.list);
		HandyNoteVedioObject video = PanelSteps.tapFirstItem(editor, list, HandyNoteVedioObject.class);
		assertEquals(1, list.getChildCount());
		assertEquals(clip.getPath(), video.vedioUri);
		assertEquals(ScreenManager.getPageView(), ((View) video.getDefaultView()).getParent());
	}
}
