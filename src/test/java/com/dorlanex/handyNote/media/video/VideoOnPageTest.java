/*
 * Runs the editor in landscape with a test media provider that reports one video file. It opens
 * the video panel from the resource menu, taps the listed video and checks what lands on the page.
 * The tapListedVideo helper sets the provider's file and MIME type before the notebook opens. Each
 * test then inspects the page's HandyNoteVedioObject: its stored path, its view's parent, what the
 * play button hands to VideoPlayerHolder, and that a deleted file is not started once its surface
 * appears.
 */
package com.dorlanex.handyNote.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.HandyNoteVedioObject;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.panel.view.PanelSteps;
import com.dorlanex.handyNote.widget.HandyNoteVedioView;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.VideoPlayerHolder;

/** The video panel (landscape resource menu) lists the device's videos; a tapped one lands on the page and its play button starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class VideoOnPageTest {

	/**
	 * The default video lives under the JVM temp directory, and the helper creates it as an empty
	 * file.
	 */
	static final File VIDEO = new File(System.getProperty("java.io.tmpdir"), "movies/trip.mp4");

	/** Makes the file the device's one video, opens the video panel of a new notebook and taps the listed video. */
	private static HandyNote tapListedVideo(File file) throws Exception {
		file.getParentFile().mkdirs();
		// Creates the file empty, so that it exists on disk.
		new FileOutputStream(file).close();
		// Static fields on the test provider class choose what it reports. They are set before the
		// provider is registered under MediaStore.AUTHORITY and before the notebook opens.
		PanelSteps.Media.file = file;
		PanelSteps.Media.type = "video/mp4";
		Robolectric.setupContentProvider(PanelSteps.Media.class, MediaStore.AUTHORITY);
		HandyNote editor = HandyNoteTest.openNewNotebook("Videos");

		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource").performClick();
		PageWidgets.idle();
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		items.performItemClick(null, 3, items.getAdapter().getItemId(3));
		ViewGroup list = (ViewGroup) editor.findViewById(R.id.panelView).findViewById(R.id.list);
		// The panel's list fills later, so the helper settles up to 20 times until the list has a
		// child. That first child is then tapped through the decor view.
		for (int i = 0; i < 20 && list.getChildCount() == 0; i++) {
			PageWidgets.settle();
		}
		PageWidgets.tap(editor.getWindow().getDecorView(), list.getChildAt(0));
		return editor;
	}

	@Test
	public void aTappedVideoLandsOnThePageAndPlays() throws Exception {
		HandyNote editor = tapListedVideo(VIDEO);
		HandyNoteVedioObject video = PageWidgets.onPage(HandyNoteVedioObject.class);
		assertEquals(1, ((ViewGroup) editor.findViewById(R.id.panelView).findViewById(R.id.list)).getChildCount());
		// The page object keeps the file's path exactly as given, and its default view hangs
		// directly under the current page view.
		assertEquals(VIDEO.getPath(), video.vedioUri);
		View view = (View) video.getDefaultView();
		assertSame(ScreenManager.getPageView(), view.getParent());

		// Play hands both the path and this very view to VideoPlayerHolder.
		view.findViewById(R.id.play).performClick();
		assertEquals(VIDEO.getPath(), VideoPlayerHolder.videoPath);
		assertSame(view, VideoPlayerHolder.videoView);
	}

	@Test
	public void aVideoWhosePathHasCapitalsLandsFromItsOwnFile() throws Exception {
		// The same flow, with capitals in both the directory and the file name; the stored path
		// must match it character for character.
		File clip = new File(System.getProperty("java.io.tmpdir"), "Movies/Trip.mp4");
		tapListedVideo(clip);
		assertEquals(clip.getPath(), PageWidgets.onPage(HandyNoteVedioObject.class).vedioUri);
	}

	@Test
	public void aVideoWhoseFileIsGoneIsNotStartedWhenItsSurfaceAppears() throws Exception {
		tapListedVideo(VIDEO);
		HandyNoteVedioView view = (HandyNoteVedioView) PageWidgets.onPage(HandyNoteVedioObject.class).getDefaultView();
		// The file is removed after the video lands but before play, so playback is attempted
		// against a missing file.
		VIDEO.delete();
		view.findViewById(R.id.play).performClick();

		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
		// Fires surfaceCreated on every registered callback, then a 320 by 240 surfaceChanged, and
		// drains queued work. The view must not report itself active afterwards.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(0, 320, 240);
		PageWidgets.idle();
		assertFalse(view.isVideoActive());
	}
}
