/*
 * Drives the editor end to end under Robolectric and checks that choosing a photo frame covers the
 * page with it. The test waits for the bundled frame art to appear on the mounted external
 * storage. It then opens a new notebook, opens the resource menu from the page bottom bar, and
 * picks that menu's first entry and then the first frame in the panel list. Finally it checks
 * three things: the PhotoContainerModel on the page carries the frame id, its view hangs directly
 * under the page view, and it has exactly one FrameView child.
 */
package com.dorlanex.handyNote.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.photo.widget.FrameView;
import com.dorlanex.handyNote.photo.widget.PhotoContainerModel;
import com.dorlanex.handyNote.photo.widget.PhotoContainerView;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppPaths;
import unnamed.R;
import unnamed.ScreenManager;

/** A photo frame picked in the photo-frame panel covers the page with the frame and its photo hole. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotoFrameTest {

	@Test
	public void aFrameFromThePanelCoversThePage() throws Exception {
		// The app unpacks its bundled frames onto the mounted card at its start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Touching the application starts the lazily loaded application, and that start begins the
		// frame unpacking the loop below waits for.
		RuntimeEnvironment.getApplication();
		File art = new File(AppPaths.getPhotoFrameDirFor(null) + "frame_brown.png");
		// Polls up to 6000 rounds of 10 ms, about a minute; if the file never appears the test
		// carries on and fails at a later step instead.
		for (int i = 0; i < 6000 && !art.exists(); i++) Thread.sleep(10);
		HandyNote editor = HandyNoteTest.openNewNotebook("Frames");
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource").performClick();
		PageWidgets.settle();
		// The resource menu opens as a popup window whose content is a ListView, and the test
		// relies on position 0 leading to the panel that lists the frames.
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		items.performItemClick(null, 0, items.getAdapter().getItemId(0));
		PageWidgets.settle();
		AdapterView<?> list = (AdapterView<?>) editor.findViewById(R.id.panelView).findViewById(R.id.list);
		// The panel list fills after the click, so up to 30 settle rounds run until it has a
		// child; child 0 is then expected to be frame_brown.
		for (int i = 0; i < 30 && list.getChildCount() == 0; i++) PageWidgets.settle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		PageWidgets.settle();

		PhotoContainerModel container = PageWidgets.onPage(PhotoContainerModel.class);
		assertEquals("frame_brown", container.photoframeid);
		PhotoContainerView view = (PhotoContainerView) container.getDefaultView();
		assertSame(ScreenManager.getPageView(), view.getParent());
		int holes = 0;
		// Only FrameView children are counted, so other child views of the container do not affect
		// the one-hole check.
		for (int i = 0; i < view.getChildCount(); i++) {
			if (view.getChildAt(i) instanceof FrameView) holes++;
		}
		assertEquals(1, holes);
	}
}
