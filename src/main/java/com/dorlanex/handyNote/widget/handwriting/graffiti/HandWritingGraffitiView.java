/*
 * An image view for graffiti objects that always reports itself as handwriting and always refuses
 * selection. Both methods are final, so subclasses cannot change either answer.
 */
package com.dorlanex.handyNote.widget.handwriting.graffiti;

import android.content.Context;

import com.dorlanex.handyNote.widget.HandyNoteImageView;

public class HandWritingGraffitiView extends HandyNoteImageView {

	public HandWritingGraffitiView(Context ctx) {
		super(ctx);
	}

	@Override
	public final boolean canSelect() {
		return false;
	}

	@Override
	public final boolean isHandWriting() {
		return true;
	}
}
