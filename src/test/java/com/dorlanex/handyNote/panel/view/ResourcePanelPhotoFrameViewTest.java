/*
 * Tests of the photo frame panel. Both start the app with storage and open the panel from the
 * resource drop menu, then tap the first frame and check the photo container it places on the
 * page. The second test first parses a frame definition of its own, so that frame comes first in
 * the list.
 */
package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.photo.widget.PhotoContainerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import unnamed.PhotoFrameParser;
import unnamed.R;
import unnamed.ScreenManager;

/** The photo frame panel lists the bundled frames; a tapped frame lands on the page as a photo container. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResourcePanelPhotoFrameViewTest {

	@Test
	public void aTappedFrameLandsOnThePageAsAPhotoContainer() throws Exception {
		PanelSteps.startWithStorage();
		HandyNote editor = HandyNoteTest.openNewNotebook("Frames");

		PanelSteps.openFromDropMenu(editor, "top_menu_resource", R.string.menu_photoframe);
		ViewGroup list = (ViewGroup) ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView().findViewById(R.id.list);
		PhotoContainerModel frame = PanelSteps.tapFirstItem(editor, list, PhotoContainerModel.class);
		// One bundled frame is listed.
		assertEquals(1, list.getChildCount());
		assertEquals("frame_brown", frame.photoframeid);
		assertEquals(ScreenManager.getPageView(), ((View) frame.getDefaultView()).getParent());
	}

	/** A theme's frame whose area list holds one short entry still lands, with its one good hole. */
	@Test
	public void aFrameWithAShortAreaEntryLandsWithItsGoodAreas() throws Exception {
		PanelSteps.startWithStorage();
		// Parsed before the notebook opens, so the panel lists this frame. Its areas hold two
		// entries split by ';': the first has five numbers, the second only three.
		PhotoFrameParser.parse("<photoframes><photoframe id=\"frame_two\" name=\"Two\" file=\"frame_brown.png\""
				+ " w=\"480\" h=\"800\" areas=\"60,80,360,560,0;60,80,360\" sort=\"0\" /></photoframes>", null);
		HandyNote editor = HandyNoteTest.openNewNotebook("Frames");

		PanelSteps.openFromDropMenu(editor, "top_menu_resource", R.string.menu_photoframe);
		ViewGroup list = (ViewGroup) ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView().findViewById(R.id.list);
		PhotoContainerModel frame = PanelSteps.tapFirstItem(editor, list, PhotoContainerModel.class);
		// The parsed frame is the one tapped.
		assertEquals("frame_two", frame.photoframeid);
		// The frame holds one object, from its one complete area entry.
		assertEquals(1, frame.getObjectManager().getObjects().size());
	}
}
