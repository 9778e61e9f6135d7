/*
 * A GridView that adds only the two standard constructors and a projection listing MediaStore
 * audio columns: id, artist, title, data, display name and duration.
 */
package com.dorlanex.handyNote.wordproccess.view;

import android.content.Context;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.GridView;

public class HandyNoteGridView extends GridView {

	String[] projection = { MediaStore.Audio.Media._ID,MediaStore.Audio.Media.ARTIST,MediaStore.Audio.AudioColumns.TITLE,
			MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.DISPLAY_NAME,MediaStore.Audio.AudioColumns.DURATION};

	public HandyNoteGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandyNoteGridView(Context context) {
		super(context);
	}

	
}
