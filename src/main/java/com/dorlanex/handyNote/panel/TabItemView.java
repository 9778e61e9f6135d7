/*
 * Tab label view that draws text along a caller-supplied path with a static white, centered,
 * 14-pixel serif paint. Both text and textPath are public, and nothing is drawn while the text is
 * blank or the path is null.
 */
package com.dorlanex.handyNote.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import unnamed.StringUtils;

public class TabItemView extends View {

	private static Paint textPaint;
	static {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.SERIF);
	}

	public String text;

	public Path textPath;

	public TabItemView(Context context) {
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (StringUtils.isBlank(text) || textPath == null) {
			return;
		}
		canvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
	}

	public void setTxtPath(Path path) {
		textPath = path;
	}

}
