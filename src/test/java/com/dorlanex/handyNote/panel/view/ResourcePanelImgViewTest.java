package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.page.view.PageBottomView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.ScreenManager;

/** The photo panel lists the device's pictures; a tapped one lands on the page as an image. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePanelImgViewTest {

	static final File PICTURE = new File(System.getProperty("java.io.tmpdir"), "pictures/beach.png");

	@Test
	public void aTappedPictureLandsOnThePageAsAnImage() throws Exception {
		PICTURE.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(PICTURE);
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PanelSteps.Media.file = PICTURE;
		PanelSteps.Media.type = "image/png";
		Robolectric.setupContentProvider(PanelSteps.Media.class, MediaStore.AUTHORITY);
		HandyNote editor = HandyNoteTest.openNewNotebook("Photos");

		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource_image").performClick();
		ViewGroup list = (ViewGroup) editor.findViewById(R.id.list);
		HandyNoteImageObject image = PanelSteps.tapFirstItem(editor, list, HandyNoteImageObject.class);
		assertEquals(1, list.getChildCount());
		assertEquals(PICTURE.getPath(), image.imageUri);
		assertEquals(ScreenManager.getPageView(), ((View) image.getDefaultView()).getParent());
	}
}
