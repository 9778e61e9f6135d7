/*
 * Plays a video in landscape through a VideoView with a MediaController. The source is the "uri"
 * intent extra, or else the first file under the external storage root accepted by
 * VideoFileFilter. When playback ends, the activity returns RESULT_OK and finishes. The playback
 * position is saved in onPause and restored in onResume.
 */
package com.dorlanex.handyNote.media.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.VideoFileFilter;
import unnamed.R;

public class VideoActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	
	private final static String videoDir = new String(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
	private VideoView videoView = null;
	private MediaController mediaController = null;
	private Uri videoUri = null;
	private List<String> videoFiles = null;
	/**
	 * -1 means nothing is saved; onPause sets it, and onResume uses it and sets it back.
	 */
	private int savedPosition = -1;
	private int currentIndex = 0;
	private View.OnClickListener prevListener = null;
	private View.OnClickListener nextListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_main);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		videoView = (VideoView) findViewById(R.id.videoview);
		videoFiles = new ArrayList<String>();
		loadVideoFiles();
		if(this.getIntent().getStringExtra("uri")!=null){
			videoUri = Uri.parse(this.getIntent().getStringExtra("uri"));
		}else{
			if(videoFiles.size()==0){
				Toast.makeText(VideoActivity.this, "没有视频文件", Toast.LENGTH_LONG).show();
				return;
			}
			videoUri = Uri.parse(videoDir + videoFiles.get(currentIndex));
		}
		prevListener = new View.OnClickListener() {
			public void onClick(View v) {
				// Loads the entry before currentIndex. At index 0 the same video restarts.
				for (int i = 0; i < videoFiles.size(); i++) {
					if (currentIndex == i) {
						if (i - 1 >= 0) {
							videoUri = Uri.parse(videoDir + videoFiles.get(i-1));
							currentIndex = i - 1;
						}
						videoView.setVideoURI(videoUri);
						videoView.start();
					}
				}
			}
		};
		nextListener = new View.OnClickListener() {
			public void onClick(View v) {
				for (int i = 0; i < videoFiles.size(); i++) {
					if (currentIndex == i) {
						if (i + 1 <= videoFiles.size() - 1) {
							videoUri = Uri.parse(videoDir + videoFiles.get(i+1));
							currentIndex = i + 1;
						}
						videoView.setVideoURI(videoUri);
						videoView.start();
					}
				}
			}
		};
		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		// The next listener comes first in this call and the previous listener second.
		mediaController.setPrevNextListeners(nextListener, prevListener);
		videoView.setMediaController(mediaController);
		// Hands the caller RESULT_OK with an empty intent and closes when the video ends.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// False marks the error as unhandled, which makes MediaPlayer call the completion
		// listener.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	public void onStart() {
		videoView.setVideoURI(videoUri);
		videoView.start();
		super.onStart();
	}

	@Override
	public void onPause() {
		// The position is read first because stopPlayback discards the player.
		savedPosition = videoView.getCurrentPosition();
		videoView.stopPlayback();
		super.onPause();
	}

	@Override
	public void onResume() {
		// After a pause, the source is reloaded and playback continues from the saved point, e.g.
		// a saved 42000 ms gives seekTo(42000). The first onResume after onCreate sees -1 and
		// skips this.
		if (savedPosition >= 0) {
			videoView.setVideoURI(videoUri);
			videoView.seekTo(savedPosition);
			videoView.start();
			savedPosition = -1;
		}
		super.onResume();
	}

	private void loadVideoFiles() {
		File f = new File(videoDir);
		File[] files = f.listFiles(new VideoFileFilter());
		if (files != null && files.length > 0)
			for (File file : files)
				videoFiles.add(file.getName());
	}
}
