/*
 * Lets the user pick a play mode from a grid of animation presets in a dialog-sized window. The
 * window is sized from the optional "wh" extra, and the grid shows AnimationPresets.PRESETS
 * together with the saved mode. Tapping a cell stores its position in the "playMode" preferences
 * and closes the window; cancel closes it without saving.
 */
package com.dorlanex.handyNote.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AnimationPresets;
import unnamed.GallerySetAdapter;
import unnamed.PlayModeDialog;
import unnamed.R;

/**
 * 播放设置界面
 * 
 */
public class GallerySetActivity extends Activity {
	private int clickCount;
	private ImageView okButton;
	private int playMode;
	private ImageView cancelButton;
	private TextView titleView;

	private GridView gridView;

	private PlayModeDialog.Listener listener;

	private int selectedPosition;
	private SharedPreferences prefs;

	private int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Plays the slide-in animation pair for this window's entry.
		overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
		setContentView(R.layout.gallerydialog);
		
		final Intent intent = getIntent();
		if (getWindow() != null) {
			
			int[] widthAndHeight = intent.getIntArrayExtra("wh");
			
			// Fills the parent width unless a positive width was passed.
			int width =  WindowManager.LayoutParams.FILL_PARENT;
			if (widthAndHeight != null && widthAndHeight[0] > 0) {
				width = widthAndHeight[0];
			}
			// Uses two thirds of the passed height, e.g. 900 gives 600; wraps content when "wh"
			// was absent.
			int height = widthAndHeight != null ? Math.round(widthAndHeight[1] * 0.6666667f)
					: WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setLayout(width, height);
		}

		if (okButton != null) {
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {					
					if (listener != null) {
						listener.onPlayModeSelected(selectedIndex);
					}
					finish();
				}
			});
		}
		
		prefs = this.getSharedPreferences("playMode", Context.MODE_APPEND);
		// Saved mode, with the same default of 3 as Gallery, handed to the grid adapter along with
		// the presets.
		playMode = prefs.getInt("playMode", 3);
		cancelButton = (ImageView) this.findViewById(R.id.galDialog_cancel);
		// Cancel only finishes, so the stored mode stays as it was.
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}			
		});
		titleView = (TextView) findViewById(R.id.dialogTitle);
		titleView.setText(getText(R.string.anm_set_title));
		
		/** GAllery GridView **/
		gridView = (GridView) findViewById(R.id.gallery_gridview);
		GallerySetAdapter adapter = new GallerySetAdapter(AnimationPresets.PRESETS, this, playMode);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The chosen grid position is the play mode index. It is saved under the key that
				// Gallery reads when playback starts; listener is never assigned here.
				selectedPosition = position + 1;
				selectedIndex = position;
				prefs.edit().putInt("playMode", selectedIndex).commit();
				if (listener != null) {
					listener.onPlayModeSelected(selectedIndex);
				}
				clickCount++;
				finish();
			}
		});
		
	}

}
