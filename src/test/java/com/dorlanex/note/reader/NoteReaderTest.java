/*
 * Opens the note reader on three solid-colour page images and checks paging by touch. Swipes are
 * fed to the glide view, then the page indicator and the colour drawn at the view's centre show
 * which page is current. The tests confirm that a left swipe turns forward, a right swipe turns
 * back, and that paging wraps past either end.
 */
package com.dorlanex.note.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteReaderTest {
	/**
	 * One colour per page in page order, so a centre pixel identifies the page: red is the first,
	 * green the second, blue the third.
	 */
	private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };

	/**
	 * Writes each colour as a 60×80 PNG into the cache directory and returns the paths in page
	 * order for the "ImageUrlList" extra.
	 */
	static ArrayList<String> writePages(Context context) throws Exception {
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < COLORS.length; i++) {
			Bitmap page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
			page.eraseColor(COLORS[i]);
			File file = new File(context.getCacheDir(), "page" + i + ".png");
			FileOutputStream out = new FileOutputStream(file);
			page.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			urls.add(file.getPath());
		}
		return urls;
	}

	/** Swipes across the view from fromX to toX in quick moves, as a finger does. */
	static void swipe(android.view.View view, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves 10 ms apart cover the distance in equal fifths. The up comes at 60 ms, so
			// the gesture is fast enough to read as a fling.
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, y, 0));
		// Runs the work the gesture posted so the indicator and the drawn page are updated before
		// the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int centerColor(android.view.View view) {
		// Draws the view into an offscreen bitmap of its own size and samples the middle pixel.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	private static NoteReader open(int firstPage) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, NoteReader.class);
		intent.putStringArrayListExtra("ImageUrlList", writePages(context));
		// "firstPage" counts from 1: open(1) shows "1/3" with the red page, which is index 0.
		intent.putExtra("firstPage", firstPage);
		NoteReader reader = Robolectric.buildActivity(NoteReader.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return reader;
	}

	@Test
	public void flingTurnsToTheNextAndPreviousPage() throws Exception {
		NoteReader reader = open(1);
		GlideView glide = (GlideView) reader.findViewById(R.id.glideview);
		TextView indicator = (TextView) reader.findViewById(R.id.Gallery_Text);
		assertEquals("1/3", indicator.getText().toString());
		assertEquals(Color.RED, centerColor(glide));

		// A right-to-left swipe from 80 % to 20 % of the width turns forward, from index 0 to 1,
		// green.
		swipe(glide, glide.getWidth() * 0.8f, glide.getWidth() * 0.2f);
		assertEquals(1, glide.getSelectedIndex());
		assertEquals("2/3", indicator.getText().toString());
		assertEquals(Color.GREEN, centerColor(glide));

		swipe(glide, glide.getWidth() * 0.2f, glide.getWidth() * 0.8f);
		assertEquals(0, glide.getSelectedIndex());
		assertEquals("1/3", indicator.getText().toString());
		assertEquals(Color.RED, centerColor(glide));
	}

	@Test
	public void flingPastEitherEndWrapsAround() throws Exception {
		NoteReader reader = open(3);
		GlideView glide = (GlideView) reader.findViewById(R.id.glideview);
		TextView indicator = (TextView) reader.findViewById(R.id.Gallery_Text);
		// Starting on page 3 (blue), a forward swipe wraps to "1/3", red; the backward swipe then
		// wraps back to "3/3", blue.
		swipe(glide, glide.getWidth() * 0.8f, glide.getWidth() * 0.2f);
		assertEquals("1/3", indicator.getText().toString());
		assertEquals(Color.RED, centerColor(glide));
		swipe(glide, glide.getWidth() * 0.2f, glide.getWidth() * 0.8f);
		assertEquals("3/3", indicator.getText().toString());
		assertEquals(Color.BLUE, centerColor(glide));
	}
}
