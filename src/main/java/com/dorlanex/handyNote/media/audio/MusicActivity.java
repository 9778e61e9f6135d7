/*
 * Lists the files directly under the external storage root that pass MusicFileFilter, and plays
 * them one at a time through a single MediaPlayer. The transport buttons, list clicks and
 * completion callback share the name list, currentIndex and the player. Each of them plays a track
 * by joining musicDir with a name and passing the path to playFile. Volume buttons go to the
 * system AudioManager instead. The back key or onDestroy releases the player, and the back key
 * nulls the field so onDestroy skips it.
 */
package com.dorlanex.handyNote.media.audio;

import android.app.ListActivity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.MusicFileFilter;
import unnamed.R;

public class MusicActivity extends ListActivity {
	/**
	 * The trailing slash lets a bare file name be appended to form a full path.
	 */
	final static String musicDir = new String(Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/");
	MediaPlayer mediaPlayer = null;
	List<String> musicFiles = null;
	/**
	 * Index into musicFiles of the chosen track; it stays 0 on an empty list.
	 */
	int currentIndex = 0;
	private AudioManager audioManager;
	ButtonHolder buttons = null; 
	private int volume = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_main);
		musicFiles = new ArrayList<String>();
		mediaPlayer = new MediaPlayer();
		buttons = new ButtonHolder();
		buttons.startButton = (Button) findViewById(R.id.music_start);
		buttons.stopButton = (Button) findViewById(R.id.music_stop);
		buttons.nextButton = (Button) findViewById(R.id.music_next);
		buttons.pauseButton = (Button) findViewById(R.id.music_pause);
		buttons.lastButton = (Button) findViewById(R.id.music_last);
		buttons.volumeUpButton = (Button) findViewById(R.id.volume_up);
		buttons.volumeDownButton = (Button) findViewById(R.id.volume_down);
		buttons.volumeNormalButton = (Button) findViewById(R.id.volume_normal);
		buttons.volumeMuteButton = (Button) findViewById(R.id.volume_mute);
		buttons.volumeVibrateButton = (Button) findViewById(R.id.volume_vibrate);
		// Runs after musicFiles is created, because it appends into that list and hands it to the
		// adapter.
		loadMusicFiles();

		buttons.stopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer.isPlaying()) {
					// reset clears the data source, so the next play has to go back through
					// playFile.
					mediaPlayer.reset();
				}
			}
		});
		buttons.startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (musicFiles.isEmpty())
					return;
				playFile(MusicActivity.musicDir + musicFiles.get(currentIndex));
			}
		});
		buttons.pauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				} else {
					mediaPlayer.start();
				}
			}
		});
		buttons.lastButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (musicFiles.isEmpty())
					return;
				// Steps back one track and plays it, e.g. index 2 becomes 1. At index 0 it replays
				// the first track instead of wrapping.
				if (currentIndex != 0)
					if (--currentIndex < 0)
						currentIndex = musicFiles.size() - 1;
					else
						playFile(MusicActivity.musicDir
								+ musicFiles.get(currentIndex));
				else
					playFile(MusicActivity.musicDir
							+ musicFiles.get(currentIndex));
			}
		});
		buttons.nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps forward one track and plays it, and on the last track it replays that
				// track. With an empty list, size minus one is -1, so index 0 is bumped to 1,
				// fails the size check and is set back to 0 without playing.
				if (currentIndex != musicFiles.size() - 1)
					if (++currentIndex >= musicFiles.size())
						currentIndex = 0;
					else
						playFile(MusicActivity.musicDir
								+ musicFiles.get(currentIndex));
				else
					playFile(MusicActivity.musicDir
							+ musicFiles.get(currentIndex));
			}
		});

		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		audioManager.getRingerMode();
		buttons.volumeUpButton.setOnClickListener(volumeListener);
		buttons.volumeDownButton.setOnClickListener(volumeListener);
		buttons.volumeNormalButton.setOnClickListener(volumeListener);
		buttons.volumeMuteButton.setOnClickListener(volumeListener);
		buttons.volumeVibrateButton.setOnClickListener(volumeListener);
	}

	private void loadMusicFiles() {
		File f = new File(MusicActivity.musicDir);
		// listFiles gives null for an unreadable directory, so a null or empty result leaves the
		// list empty and no adapter set.
		File[] files = f.listFiles(new MusicFileFilter());
		if (files != null && files.length > 0) {
			for (File file : files)
				musicFiles.add(file.getName());
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.music_item, musicFiles);
			setListAdapter(adapter);
		}
	}

	/**
	 * Rebuilds the player for every track: reset, set the source, prepare synchronously, then
	 * start. Any failure, such as an unreadable path, is caught and printed, and the player is
	 * left not playing.
	 */
	final void playFile(String fileName) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(fileName);
			mediaPlayer.prepare();
			mediaPlayer.start();
			// Registered again on every play. A finished track advances to the next one, and after
			// the last it wraps to 0 without starting, e.g. with 3 files, finishing index 2 sets 0
			// and stops.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (++currentIndex >= musicFiles.size()) {
						currentIndex = 0;
					} else {
						playFile(MusicActivity.musicDir
								+ musicFiles.get(currentIndex));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The field is nulled after release so that onDestroy, which follows finish, does not
			// release the player again.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView parent, View v, int position, long id) {
		// List positions match musicFiles because the adapter was built on that same list.
		currentIndex = position;
		playFile(MusicActivity.musicDir + musicFiles.get(currentIndex));
	}

	private View.OnClickListener volumeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Raise and lower use adjustVolume, which leaves the choice of stream to the system.
			// The ringer buttons switch the ring mode and record the ring stream's maximum.
			if (v.getId() == R.id.volume_up) {
				audioManager.adjustVolume(AudioManager.ADJUST_RAISE, 0);
				volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			} else if (v.getId() == R.id.volume_down) {
				audioManager.adjustVolume(AudioManager.ADJUST_LOWER, 0);
				volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			} else if (v.getId() == R.id.volume_normal) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
			} else if (v.getId() == R.id.volume_mute) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
			} else if (v.getId() == R.id.volume_vibrate) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
			}
			audioManager.getRingerMode();
		}
	};

	final class ButtonHolder {
		Button startButton, stopButton, pauseButton, nextButton, lastButton,
				volumeDownButton, volumeUpButton, volumeNormalButton,
				volumeMuteButton, volumeVibrateButton;
	}
}
