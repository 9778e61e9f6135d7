package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import unnamed.InkStroke;

/**
 * Transparent overlay that shows the pen line being drawn, before it becomes a line object.
 */
public class Temp_FreeLineView extends View {
	private InkStroke line;

	public Temp_FreeLineView(Context context) {
		super(context);
	}

	public final void setLine(InkStroke line) {
		this.line = line;
		invalidate();
	}

	public final InkStroke getLine() {
		return line;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (line != null) {
			line.draw(canvas);
		}
	}
}
