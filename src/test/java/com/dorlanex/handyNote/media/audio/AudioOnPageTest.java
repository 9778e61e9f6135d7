/*
 * Exercises recording audio onto a page end to end. The Sounds provider stands in for the media
 * store and answers every query with one recording. ShadowMediaPlayer is given the recording's
 * duration, and binds for the audio service action are routed to a real HandyNoteAudioService
 * instance. The test then taps the audio menu and the record button, replies RESULT_OK to the
 * recorder request, checks the audio object the page gets, and presses play.
 */
package com.dorlanex.handyNote.media.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.HandyNoteAudioObject;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.panel.view.PanelView;
import com.dorlanex.handyNote.widget.PageWidgets;
import com.dorlanex.handyNote.widget.service.HandyNoteAudioService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AudioServiceConnection;
import unnamed.R;
import unnamed.ScreenManager;

/** The record button starts the device's sound recorder; the new recording it hands back lands on the page as an audio object, and its play button plays it. */
@RunWith(RobolectricTestRunner.class)
public class AudioOnPageTest {

	/**
	 * Lives under the JVM temp directory. The test creates the file empty, because
	 * ShadowMediaPlayer takes the recording's duration from addMediaInfo rather than from the
	 * file.
	 */
	static final File SOUND = new File(System.getProperty("java.io.tmpdir"), "sounds/memo.m4a");

	/** The device's audio store, holding the newest recording. */
	public static class Sounds extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(columns);
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				String c = columns[i];
				row[i] = c.equals("_id") ? 9L : c.equals("_data") ? SOUND.getPath() : c.equals("title") ? "memo"
						: c.equals("_size") ? 4L : "audio/mp4";
			}
			rows.addRow(row);
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return "audio/mp4";
		}

		/**
		 * Writes are ignored, since the test only reads the store.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aNewRecordingLandsOnThePageAndPlays() throws Exception {
		SOUND.getParentFile().mkdirs();
		new FileOutputStream(SOUND).close();
		Robolectric.setupContentProvider(Sounds.class, MediaStore.AUTHORITY);
		// MediaInfo(3000, 0) gives the recording a duration of 3000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOUND.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		HandyNoteAudioService service = Robolectric.setupService(HandyNoteAudioService.class);
		// A bind with the audio service action and this package receives the binder of the service
		// built above.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.dorlanex.handyNote.widget.action.HANDYNOTEAUDIO_SERVICE").setPackage(RuntimeEnvironment.getApplication().getPackageName()),
				new ComponentName(RuntimeEnvironment.getApplication(), HandyNoteAudioService.class), service.onBind(null));

		HandyNote editor = HandyNoteTest.openNewNotebook("Sounds");
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_audorecord").performClick();
		PageWidgets.settle();
		PanelView panel = (PanelView) editor.findViewById(R.id.panelView);
		panel.getCurrentPanelView().findViewById(R.id.record_sound).performClick();
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, started.intent.getAction());
		assertEquals(2005, started.requestCode);
		// The reply carries no data, so the audio object's path and title can only come from the
		// Sounds provider's row.
		shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
		PageWidgets.settle();
		HandyNoteAudioObject audio = PageWidgets.onPage(HandyNoteAudioObject.class);
		assertEquals(SOUND.getPath(), audio.audioUri);
		View view = (View) audio.getDefaultView();
		// The audio view is added straight to the page view.
		assertSame(ScreenManager.getPageView(), view.getParent());
		assertEquals("memo", ((TextView) view.findViewById(R.id.audio_title)).getText().toString());

		view.findViewById(R.id.a_play).performClick();
		PageWidgets.settle();
		// After play, the service reports state 0 for this audio object's id.
		assertEquals(0, AudioServiceConnection.getInstance(editor).getPlayState(audio.id));
	}
}
