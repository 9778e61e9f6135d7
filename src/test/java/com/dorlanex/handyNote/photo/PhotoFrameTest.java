package com.dorlanex.handyNote.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.photo.widget.FrameView;
import com.dorlanex.handyNote.photo.widget.PhotoContainerModel;
import com.dorlanex.handyNote.photo.widget.PhotoContainerView;
import com.dorlanex.handyNote.widget.Clock.ClockAndCalendarWidgetTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PhotoFrame2;
import unnamed.R;
import unnamed.ScreenManager;

/** A photo frame picked in the photo-frame panel covers the page with the frame and its photo hole. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameTest {

	@Test
	public void aFrameFromThePanelCoversThePage() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Frames");
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource").performClick();
		ClockAndCalendarWidgetTest.settle();
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		items.performItemClick(null, 0, items.getAdapter().getItemId(0));
		ClockAndCalendarWidgetTest.settle();
		AdapterView<?> list = (AdapterView<?>) editor.findViewById(R.id.panelView).findViewById(R.id.list);
		View item = list.getChildAt(0);
		PhotoFrame2 frame = (PhotoFrame2) item.getTag();
		// The frame's art, as its installed theme package holds it.
		File art = new File(frame.getPreviewPath());
		art.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(art);
		Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		list.performItemClick(item, 0, 0);
		ClockAndCalendarWidgetTest.settle();

		PhotoContainerModel container = ClockAndCalendarWidgetTest.onPage(PhotoContainerModel.class);
		assertEquals(frame.getId(), container.photoframeid);
		PhotoContainerView view = (PhotoContainerView) container.getDefaultView();
		assertSame(ScreenManager.getPageView(), view.getParent());
		int holes = 0;
		for (int i = 0; i < view.getChildCount(); i++) {
			if (view.getChildAt(i) instanceof FrameView) holes++;
		}
		assertEquals(1, holes);
	}
}
