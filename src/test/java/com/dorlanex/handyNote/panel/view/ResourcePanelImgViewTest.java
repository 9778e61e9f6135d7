/*
 * Tests of the photo panel. Each test writes a PNG into a pictures folder under the JVM temp
 * directory, points PanelSteps.Media at it and registers it under the media store authority. It
 * then opens a new notebook, opens the image panel from the bottom menu and taps the one picture.
 * The checks cover the image object's path and its place on the page, a file name with capitals,
 * and a crop sent back by the photo editor, which must survive undo, redo and reopening.
 * shownRight reads back the colour the image shows, to tell the cropped and whole pictures apart.
 */
package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.page.view.TopMenuView;
import com.dorlanex.handyNote.widget.HandyNoteImageView;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.R;
import unnamed.ScreenManager;

/** The photo panel lists the device's pictures; a tapped one lands on the page as an image. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePanelImgViewTest {

	/**
	 * Every call to listPicture overwrites this shared path.
	 */
	static final File PICTURE = new File(System.getProperty("java.io.tmpdir"), "pictures/beach.png");

	/** Writes an 80x60 picture to the file and makes it the device's one picture. */
	private static void listPicture(File file) throws Exception {
		// Creates the folder first so the write does not fail on a fresh temp directory.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// An 80x60 bitmap fresh from createBitmap, saved as PNG.
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PanelSteps.Media.file = file;
		PanelSteps.Media.type = "image/png";
		// Registering under MediaStore.AUTHORITY sends the app's media store queries to this
		// provider.
		Robolectric.setupContentProvider(PanelSteps.Media.class, MediaStore.AUTHORITY);
	}

	@Test
	public void aTappedPictureLandsOnThePageAsAnImage() throws Exception {
		listPicture(PICTURE);
		HandyNote editor = HandyNoteTest.openNewNotebook("Photos");

		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource_image").performClick();
		ViewGroup list = (ViewGroup) editor.findViewById(R.id.list);
		HandyNoteImageObject image = PanelSteps.tapFirstItem(editor, list, HandyNoteImageObject.class);
		// The provider returns one row, so the panel shows exactly one tile.
		assertEquals(1, list.getChildCount());
		// The image keeps the plain file path from the DATA column.
		assertEquals(PICTURE.getPath(), image.imageUri);
		assertEquals(ScreenManager.getPageView(), ((View) image.getDefaultView()).getParent());
	}

	/** A picture whose name has capitals is found as it is stored and lands on the page under that path. */
	@Test
	public void aPictureWithCapitalsInItsNameLandsOnThePage() throws Exception {
		File sunset = new File(PICTURE.getParentFile(), "Sunset.png");
		listPicture(sunset);
		HandyNote editor = HandyNoteTest.openNewNotebook("Sunset");

		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource_image").performClick();
		// Opening the panel starts two loads; a first one that reports before the second cancels it
		// leaves the grid empty (the second report finds no rows left), so once both are over the
		// panel's refresh loads it again, alone.
		FutureTask<Object> loaded = new FutureTask<Object>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(loaded);
		loaded.get();
		PageWidgets.settle();
		// With both loads over, the refresh button reloads the grid on its own.
		editor.findViewById(R.id.refresh_bnt).performClick();
		HandyNoteImageObject image = PanelSteps.tapFirstItem(editor, (ViewGroup) editor.findViewById(R.id.list), HandyNoteImageObject.class);
		assertEquals(sunset.getPath(), image.imageUri);
	}

	/** The photo editor's crop (its left half) shows on the page and stays after reopening; undo brings back the whole picture. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCropFromThePhotoEditorStaysOnTheImageAndUndoTakesItBack() throws Exception {
		File wide = new File(PICTURE.getParentFile(), "wide.png"), left = new File(PICTURE.getParentFile(), "wide-left.png");
		wide.getParentFile().mkdirs();
		// A 200x100 picture, red on the left half and blue on the right, since the clip limits the
		// blue fill to x 100 to 200.
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Canvas right = new Canvas(picture);
		right.clipRect(100, 0, 200, 100);
		right.drawColor(Color.BLUE);
		// wide.png gets the whole picture and wide-left.png its left 100x100, all red; that second
		// file is what the photo editor's result will point to.
		for (File f : new File[] { wide, left }) {
			FileOutputStream out = new FileOutputStream(f);
			(f == wide ? picture : Bitmap.createBitmap(picture, 0, 0, 100, 100)).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		PanelSteps.Media.file = wide;
		PanelSteps.Media.type = "image/png";
		Robolectric.setupContentProvider(PanelSteps.Media.class, MediaStore.AUTHORITY);
		// Installs the photo editor so the crop request has somewhere to go.
		PageWidgets.installApp("photoEditor");
		HandyNote editor = HandyNoteTest.openNewNotebook("Crop");
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource_image").performClick();
		HandyNoteImageObject image = PanelSteps.tapFirstItem(editor, (ViewGroup) editor.findViewById(R.id.list), HandyNoteImageObject.class);
		editor.findViewById(R.id.panel_close).performClick();
		PageWidgets.settle();

		// A tap on the empty page drops the new image's selection; the image's replace item then
		// opens the photo panel, whose crop button asks the photo editor.
		PageWidgets.tapAt(editor.getWindow().getDecorView(), 160, 400);
		PageWidgets.runMenuItem(editor.getWindow().getDecorView(), (View) image.getDefaultView(), "simple_menu_obj_replace");
		editor.findViewById(R.id.crop).performClick();
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		while (request.requestCode != 2027) request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(wide.getPath(), request.intent.getData().getPath());
		// Answers that request with RESULT_OK and the left-half file as its data.
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(left)));
		PageWidgets.settle();
		// Sampling at three quarters of the width gives red for the 100-pixel crop but blue for
		// the whole 200-pixel picture, so red means the crop is shown.
		assertEquals(Color.RED, shownRight(image));
		TopMenuView top = (TopMenuView) editor.findViewById(R.id.top_menu);
		top.findMenuItem("top_menu_undo").performClick();
		PageWidgets.settle();
		assertEquals(Color.BLUE, shownRight(image));
		// Redo puts the crop back before reopening, so the reopened page must still show it.
		top.findMenuItem("top_menu_redo").performClick();
		PageWidgets.settle();

		HandyNoteTest.reopen();
		HandyNoteImageObject reopened = PageWidgets.onPage(HandyNoteImageObject.class);
		// After reopening, the image's shown uri is the cropped file.
		assertEquals(left.getPath(), reopened.getShowUri());
		assertEquals(Color.RED, shownRight(reopened));
	}

	/** The colour the image shows at three quarters of its width. */
	static int shownRight(HandyNoteImageObject image) throws Exception {
		// Drawing into a throwaway 10x10 canvas makes the view load its drawable; settle lets that
		// load finish.
		HandyNoteImageView view = (HandyNoteImageView) image.getDefaultView();
		view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		PageWidgets.settle();
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// For the whole picture this reads (150, 50), which is blue; for the crop it reads (75,
		// 50), which is red.
		return shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2);
	}
}
